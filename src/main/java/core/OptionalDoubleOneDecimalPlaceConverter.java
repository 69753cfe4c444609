package core;

import norvora.util.client.domain.convert.ConversionException;
import norvora.util.client.domain.convert.SvrDoubleOneDecimalPlaceConvertor;

import java.text.NumberFormat;
import java.text.ParsePosition;
import java.util.Locale;

/*
 * This converter is used by Double type fields that are not required and are displayed with at least one decimal place.
 * We assume null = -1.0E+13 Double.
 */
public class OptionalDoubleOneDecimalPlaceConverter extends
    SvrDoubleOneDecimalPlaceConvertor {

  /**
   * @see norvora.util.client.domain.convert.SvrObjectConverter#parse(java.lang.String)
   */
  public Object parse(String data) throws ConversionException {
    // The sentinel -1.0E+13 cannot be entered; it is refused with -122108. Empty or partly
    // unparsable text gives null and goes straight to super.parse.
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
    
    // if we have passed a double value of minus 1.0E+13 then intercept here
    // so we don't end up displaying the large negative value in the UI
    if(data.equals(-1.0E+13)) {
              return "";
    // if we are passed any other number, format it with at least one
    // fraction digit
    } else if (data instanceof Number) {
      NumberFormat nf = NumberFormat.getInstance(this.getLocale());
      // Grouping stays on. In an English locale, 3 gives "3.0", 1234.5 gives "1,234.5", and 2.125
      // keeps all three digits.
      nf.setMinimumFractionDigits(1);
      nf.setMaximumFractionDigits(50);
      return nf.format(data);
    } else {
      return data.toString();
    }
  }

  /**
   * Returns null for empty text or text not fully consumed. An integral parse result comes back as
   * a Long and is converted to a Double.
   */
  private Number parseNumber(String data, Locale locale, boolean wantLong) {
    if(!data.equals("")) {
      NumberFormat numberformat = NumberFormat.getInstance(locale);
      ParsePosition parseposition = new ParsePosition(0);
      Number number = numberformat.parse(data, parseposition);

      if(parseposition.getIndex() != data.length()) {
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
