/*
 * Converts optional double fields where -1.0E+13, the value OptionalDoubleDefault supplies, marks
 * a blank entry. Parsing rejects text that evaluates exactly to that number and otherwise defers
 * to SvrDoubleConverter; formatting shows that number as an empty string.
 */
package core;

import norvora.util.client.domain.convert.ConversionException;
import norvora.util.client.domain.convert.SvrDoubleConverter;

import java.text.NumberFormat;
import java.text.ParsePosition;
import java.util.Locale;

/*
 * This converter class us used for double fields that are not required. We assume null = -1.0E+13 Double.
 */
public class OptionalDoubleConverter extends SvrDoubleConverter {
  /**
   * @see norvora.util.client.domain.convert.SvrObjectConverter#parse(java.lang.String)
   */
  public Object parse(String data) throws ConversionException {
    // For example "-10000000000000" parses as a Long, is widened to a Double equal to -1.0E+13 and
    // so raises the exception; partly numeric text yields null and is left to super.parse.
    Number value = parseNumber(data, getLocale(), false);

    if(value != null) {
      if(value.doubleValue() == -1.0E+13) {
        throw new ConversionException(-122108);
      }
    }
    return super.parse(data);
  }

  /**
   * @see norvora.util.client.domain.convert.SvrObjectConverter#format(java.lang.Object)
   */
  public String format(Object data) throws ConversionException {
    // Only a Double equal to -1.0E+13 matches, because the literal is boxed as a Double.
    if(data.equals(-1.0E+13)) {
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
