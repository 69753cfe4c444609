/*
 * Stand-in for the web client framework (the host is not available): converts an amount of money,
 * shown with two decimal places.
 */
package norvora.util.client.domain.convert;

import norvora.util.type.Money;

public class SvrMoneyConverter extends SvrObjectConverter {

  public Object parse(String data) throws ConversionException {
    return new Money(parseWholeNumber(data).doubleValue());
  }

  public String format(Object data) throws ConversionException {
    if (!(data instanceof Money)) {
      throw new ConversionException(ERR_NOT_A_VALUE, String.valueOf(data));
    }
    return formatNumber(((Money) data).getAmount(), 2, 2);
  }
}
