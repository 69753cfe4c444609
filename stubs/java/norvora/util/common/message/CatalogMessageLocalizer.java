/*
 * Stand-in for the web client framework (the host is not available): reads message texts from a
 * properties resource bundle whose keys are the message IDs.
 */
package norvora.util.common.message;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class CatalogMessageLocalizer implements MessageLocalizer {

  private final String catalog;

  public CatalogMessageLocalizer(String catalog) {
    this.catalog = catalog;
  }

  public String getMessage(int messageID, Object[] args) {
    try {
      String pattern = ResourceBundle.getBundle(catalog).getString(String.valueOf(messageID));
      return new MessageFormat(pattern, Locale.getDefault()).format(args);
    } catch (MissingResourceException e) {
      return null;
    }
  }
}
