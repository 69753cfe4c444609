/*
 * Stand-in for the web client framework (the host is not available): a value that a converter
 * refuses.
 */
package norvora.util.client.domain.convert;

import norvora.util.client.ClientException;

public class ConversionException extends ClientException {

  public ConversionException(int messageID) {
    super(messageID, new String[0]);
  }

  public ConversionException(int messageID, String arg) {
    super(messageID, arg);
  }
}
