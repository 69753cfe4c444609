/*
 * Stand-in for the web client framework (the host is not available): the value that a blank
 * field is assumed to hold.
 */
package norvora.util.client.domain.defaults;

import norvora.util.common.domain.DomainException;
import norvora.util.type.Money;

public class SvrMoneyDefault {

  public Object getAssumedDefault() throws DomainException {
    return new Money(0);
  }
}
