/*
 * Stand-in for the web client framework (the host is not available): the base of the domain
 * converters, which turn the user's text into a value and back, in the user's locale (here the JVM
 * default).
 */
package norvora.util.client.domain.convert;

import java.text.NumberFormat;
import java.text.ParsePosition;
import java.util.Locale;

public abstract class SvrObjectConverter {

  /** Message ID for text that is not a value of the converter's type. */
  public static final int ERR_NOT_A_VALUE = -122100;

  public abstract Object parse(String data) throws ConversionException;

  public abstract String format(Object data) throws ConversionException;

  public Locale getLocale() {
    return Locale.getDefault();
  }

  /**
   * Parses the whole text as a number in the locale.
   */
  protected Number parseWholeNumber(String data) throws ConversionException {
    ParsePosition position = new ParsePosition(0);
    Number number = NumberFormat.getInstance(getLocale()).parse(data, position);
    if (number == null || position.getIndex() != data.length()) {
      throw new ConversionException(ERR_NOT_A_VALUE, data);
    }
    return number;
  }

  /**
   * Formats a number in the locale, with the given number of fraction digits at the most and at
   * the least.
   */
  protected String formatNumber(Object data, int maxFraction, int minFraction)
      throws ConversionException {
    if (!(data instanceof Number)) {
      throw new ConversionException(ERR_NOT_A_VALUE, String.valueOf(data));
    }
    NumberFormat format = NumberFormat.getInstance(getLocale());
    format.setMaximumFractionDigits(maxFraction);
    format.setMinimumFractionDigits(minFraction);
    return format.format(data);
  }
}
