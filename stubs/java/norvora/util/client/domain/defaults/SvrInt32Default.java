/*
 * Stand-in for the web client framework (the host is not available): the value that a blank
 * field is assumed to hold.
 */
package norvora.util.client.domain.defaults;

import norvora.util.common.domain.DomainException;

public class SvrInt32Default {

  public Object getAssumedDefault() throws DomainException {
    return Integer.valueOf(0);
  }
}
