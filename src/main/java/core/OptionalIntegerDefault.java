package core;

import norvora.util.client.domain.defaults.SvrInt32Default;
import norvora.util.common.domain.DomainException;

/*
 * This default class is used for integer fields that are not required. We assume null =  -1 integer.
 */
public class OptionalIntegerDefault extends SvrInt32Default{

  /**
   * The optional integer converters show -1 as empty and refuse it when typed.
   */
  public Object getAssumedDefault() throws DomainException {

    // set the integer value to be minus 1 - that, in effect, means a blank field when displayed
    return new Integer(-1);
  }

}
