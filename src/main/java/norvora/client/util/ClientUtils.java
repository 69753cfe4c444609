package norvora.client.util;

import norvora.util.client.domain.util.DomainUtils;
import norvora.util.client.path.util.ClientPaths;
import norvora.util.client.view.RendererContext;
import norvora.util.common.JDEException;
import norvora.util.common.path.DataAccessException;
import norvora.util.type.Date;

import java.util.Calendar;
import java.util.Locale;

/**
 * Client Side code utility methods
 */
public class ClientUtils {

  /**
   * Retrieve a property from the application resources
   * 
   * @param resourceName
   *          name of the resource file e.g. strings
   * @param propertyName
   *          the key of the property to be retrieved
   * @param context
   * @return the requested resource String if not found return an empty string
   */
  public static String getProperty(String resourceName, String propertyName, RendererContext context) {
    // Missing or empty values come back as "".
    return getProperty(resourceName, propertyName, "", context);
  }

   /**
   * Retrieve a property from the application resources
   * 
   * @param resourceName
   *          name of the resource file e.g. strings
   * @param propertyName
   *          the key of the property to be retrieved
   * @param defaultValue the value to be returned if nothing is found
   * @param context
   * @return the requested resource String if not found return the default value
   */
  public static String getProperty(String resourceName, String propertyName, String defaultValue, RendererContext context) {
    String value = null;
    // A blank resource name or key skips the lookup and yields the default.
    if (resourceName != null && resourceName.length()>0 && propertyName != null && propertyName.length()>0) {
      try {
        // The key path has the form resource[key], for example "strings[title]".
        value =  context.getDataAccessor().get(ClientPaths.APP_PROP_RESOURCE_PATH.extendPath(new String[]{resourceName + "[" + propertyName + "]"}));
      } catch (DataAccessException e) {
        // A lookup failure is only printed, so the caller gets the default.
        e.printStackTrace();
      }
    }
    // An empty value is treated the same as a missing one.
    if (value==null || value.length()==0) {
      value = defaultValue;
    }
    return value;
  }

  /**
   * Gets the presentation direction for HTML output (not for JavaScript) from
   * the specified locale. The direction is either "rtl" (for right-to-left) or
   * "ltr" (for left-to-right)
   * 
   * @param locale
   *          the specified locale, must not be null
   */
  public static String getHtmlPresentationDirection(Locale locale) {
    // Both the old and the current codes for Hebrew and Yiddish are listed because Locale can
    // report either. Every other language, including "", is "ltr". A null locale throws.
    if (locale.getLanguage() != null
        && (locale.getLanguage().equals("ar") || locale.getLanguage().equals(
            "fa") || locale.getLanguage().equals("iw")
            || locale.getLanguage().equals("he") || locale.getLanguage()
                .equals("ji")
            || locale.getLanguage().equals("yi")
            || locale.getLanguage().equals("ps") || locale.getLanguage()
              .equals("ur"))) {
      return "rtl";
    } else {
      return "ltr";
    }
  }

  /**
   * 
   * @return the current date formatted with the NORVORA_DATE domain
   */
  public static String getCurrentDateAsString() {
    try {
      // Uses the current time from the default Calendar. JDEException is rethrown unchecked so
      // callers need not declare it.
      return DomainUtils.format(
          new Date(Calendar.getInstance()),
          "NORVORA_DATE");
    } catch (JDEException e) {
      throw new RuntimeException(e);
    }
  }

}
