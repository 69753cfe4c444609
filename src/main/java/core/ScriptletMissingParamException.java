/*
 * Defines a client exception for a missing scriptlet parameter. Its message ID and arguments are
 * resolved through a message catalog specific to this class, which getMessageLocalizer supplies.
 */
package core;

import norvora.util.client.ClientException;
import norvora.util.common.message.CatalogMessageLocalizer;
import norvora.util.common.message.MessageLocalizer;

/**
 * Exception thrown when a required parameter is missing from a Scriptlet.
 */
public class ScriptletMissingParamException extends ClientException {

  /**
   * One static localizer is shared by every instance. The catalog name binds this class's message
   * IDs to that bundle.
   */
  private final static MessageLocalizer MESSAGE_LOCALIZER = new CatalogMessageLocalizer(
      "norvora.omega3.i18n.ScriptletMissingParamException");

  /**
   * Used when the message takes a single argument.
   */
  public ScriptletMissingParamException(final int messageID, final String messageArg) {
    super(messageID, messageArg);
  }

  /**
   * Used when the message takes several arguments, passed in order.
   */
  public ScriptletMissingParamException(final int messageID,
      final String[] messageArgs) {
    super(messageID, messageArgs);
  }

  @Override
  public MessageLocalizer getMessageLocalizer() {
    return MESSAGE_LOCALIZER;
  }
}
