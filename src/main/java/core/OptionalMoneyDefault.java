package core;

import norvora.util.client.domain.defaults.SvrMoneyDefault;
import norvora.util.common.domain.DomainException;
import norvora.util.type.Money;

/*
 * This default class is used for money fields that are not required. We assume null =  -1 Money value.
 */
public class OptionalMoneyDefault extends SvrMoneyDefault{

  /**
   * OptionalMoneyConverter shows this -1.00 as empty and refuses any negative input.
   */
  public Object getAssumedDefault() throws DomainException {

    return new Money(-1.00);
  }
}
