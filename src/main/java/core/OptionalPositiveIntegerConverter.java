/*
 * Converts optional integer fields that must be positive when filled in, with -1 from
 * OptionalPositiveIntegerDefault standing for blank. Parse rejects whole-number text whose int
 * value is zero or less, passing "0" as the exception argument, and otherwise defers to
 * SvrInt32Converter; format shows null or Integer -1 as an empty string.
 */
package core;

import norvora.util.client.domain.convert.ConversionException;
import norvora.util.client.domain.convert.SvrInt32Converter;

import java.text.NumberFormat;
import java.text.ParsePosition;
import java.util.Locale;

/*
 * This converter class us used for positive integer fields that are not required. We assume null = -1 integer.
 */
public class OptionalPositiveIntegerConverter extends SvrInt32Converter {
  /**
   * @see norvora.util.client.domain.convert.SvrObjectConverter#parse(java.lang.String)
   */
  public Object parse(String data) throws ConversionException {
    // For example "0" and "-3" are rejected and "7" passes; "2.5" parses as a Double, so
    // parseNumber returns null and the decision is left to super.parse.
    Number value = parseNumber(data, getLocale(), true);
    if(value != null && (value.intValue() <= 0 || value.intValue() == -1)) {
      throw new ConversionException(-122124, "0");
    }
    return super.parse(data);
  }

  /**
   * @see norvora.util.client.domain.convert.SvrObjectConverter#format(java.lang.Object)
   */
  public String format(Object data) throws ConversionException {
    if(data == null || data.equals(new Integer(-1))) {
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
