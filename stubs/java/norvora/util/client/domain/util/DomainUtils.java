/*
 * Stand-in for the web client framework (the host is not available): formats a value through the
 * converter of a named domain. Only the date domain is known here.
 */
package norvora.util.client.domain.util;

import java.text.DateFormat;
import java.util.Locale;

import norvora.util.common.JDEException;
import norvora.util.type.Date;

public class DomainUtils {

  public static String format(Object value, String domain) throws JDEException {
    if ("NORVORA_DATE".equals(domain) && value instanceof Date) {
      return DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault())
          .format(((Date) value).toJavaDate());
    }
    throw new JDEException("No converter for domain " + domain + " and value " + value);
  }
}
