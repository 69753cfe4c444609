/*
 * Stand-in for the web client framework (the host is not available): converts a whole number that
 * fits in 32 bits.
 */
package norvora.util.client.domain.convert;

public class SvrInt32Converter extends SvrObjectConverter {

  public Object parse(String data) throws ConversionException {
    Number number = parseWholeNumber(data);
    if (!(number instanceof Long) || number.longValue() != number.intValue()) {
      throw new ConversionException(ERR_NOT_A_VALUE, data);
    }
    return Integer.valueOf(number.intValue());
  }

  public String format(Object data) throws ConversionException {
    return formatNumber(data, 0, 0);
  }
}
