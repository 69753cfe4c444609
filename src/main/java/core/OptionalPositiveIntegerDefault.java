package core;

import norvora.util.client.domain.defaults.SvrInt32Default;
import norvora.util.common.domain.DomainException;

public class OptionalPositiveIntegerDefault extends SvrInt32Default {

  public OptionalPositiveIntegerDefault() {
    super();
  }

  /**
   * OptionalPositiveIntegerConverter shows -1 as empty and refuses it on input, since only values
   * above zero are accepted.
   */
  public Object getAssumedDefault() throws DomainException {

    // set the integer value to be minus 1 - that, in effect, means a blank field when displayed
    return new Integer(-1);

  }

}
