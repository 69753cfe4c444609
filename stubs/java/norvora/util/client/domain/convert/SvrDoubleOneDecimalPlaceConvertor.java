/*
 * Stand-in for the web client framework (the host is not available): a decimal number shown with
 * at least one decimal place.
 */
package norvora.util.client.domain.convert;

public class SvrDoubleOneDecimalPlaceConvertor extends SvrDoubleConverter {

  public String format(Object data) throws ConversionException {
    return formatNumber(data, 340, 1);
  }
}
