/*
 * Converts optional money fields where Money -1.0, the value OptionalMoneyDefault returns, and
 * Money -1.0E+13 are shown blank. Parse reads the text with the locale's NumberFormat and rejects
 * any negative amount before SvrMoneyConverter parses it. Format maps null and the two marker
 * values to an empty string and hands everything else to the superclass.
 */
package core;

import norvora.util.client.domain.convert.ConversionException;
import norvora.util.client.domain.convert.SvrMoneyConverter;
import norvora.util.type.Money;

import java.text.NumberFormat;
import java.text.ParsePosition;
import java.util.Locale;

/*
 * This converter class us used for money data fields that are not required. We assume null = -1 money value (Money).
 */
public class OptionalMoneyConverter extends SvrMoneyConverter {
  /**
   * @see norvora.util.client.domain.convert.SvrObjectConverter#parse(java.lang.String)
   */
  public Object parse(String data) throws ConversionException {
    Number value = parseNumber(data, getLocale(), false);

    // Any amount below zero fails, e.g. "-0.5" or "-1"; zero, and text that does not parse fully
    // such as "12 USD", reach super.parse.
    if(value != null
        && (value.doubleValue() < 0 || value.doubleValue() == -1)) {
      throw new ConversionException(-122105);
    }
    return super.parse(data);
  }

  /**
   * @see norvora.util.client.domain.convert.SvrObjectConverter#format(java.lang.Object)
   */
  public String format(Object data) throws ConversionException {
    if(data == null || data.equals(new Money(-1.0)) || data.equals(new Money(-1.0E+13))) {
      return "";
    }
    return super.format(data);
  }

  private Number parseNumber(String text, Locale locale, boolean wantLong) {
    if(!text.equals("")) {
      NumberFormat numberformat = NumberFormat.getInstance(locale);
      ParsePosition parseposition = new ParsePosition(0);
      Number number = numberformat.parse(text, parseposition);

      if(parseposition.getIndex() != text.length()) {
        return null;
      }
      if(wantLong && (number instanceof Long)
          || !wantLong && (number instanceof Double)) {
        return number;
      }
      if(!wantLong && (number instanceof Long)) {
        return new Double(number.doubleValue());
      }
    }
    return null;
  }
}
