package core;

import norvora.util.client.domain.defaults.SvrDoubleDefault;
import norvora.util.common.domain.DomainException;

/*
 * This default class is used for double fields that are not required. We assume null =  -1.0E+13 Double.
 */
public class OptionalDoubleDefault extends SvrDoubleDefault{

  /**
   * The optional double converters show this sentinel as an empty string and refuse it on input.
   */
  public Object getAssumedDefault() throws DomainException {

    return new Double(-1.0E+13);
  }
  
}
