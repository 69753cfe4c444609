/*
 * Stand-in for the web client framework (the host is not available): converts a decimal number.
 */
package norvora.util.client.domain.convert;

public class SvrDoubleConverter extends SvrObjectConverter {

  public Object parse(String data) throws ConversionException {
    return Double.valueOf(parseWholeNumber(data).doubleValue());
  }

  public String format(Object data) throws ConversionException {
    return formatNumber(data, 340, 0);
  }
}
