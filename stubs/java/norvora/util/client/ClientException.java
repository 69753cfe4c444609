/*
 * Stand-in for the web client framework (the host is not available): a checked exception carrying
 * a message ID and its arguments.
 */
package norvora.util.client;

import norvora.util.common.message.MessageLocalizer;

public class ClientException extends Exception {

  private final int messageID;

  private final Object[] args;

  public ClientException(int messageID, Throwable cause) {
    super(cause);
    this.messageID = messageID;
    this.args = new Object[] {cause};
  }

  public ClientException(int messageID, String arg) {
    this(messageID, new String[] {arg});
  }

  public ClientException(int messageID, String[] args) {
    this.messageID = messageID;
    this.args = args;
  }

  public int getMessageID() {
    return messageID;
  }

  /**
   * @return the catalog for the message ID; none here, so the message is the ID and its arguments
   */
  public MessageLocalizer getMessageLocalizer() {
    return null;
  }

  @Override
  public String getMessage() {
    return message(getMessageLocalizer(), messageID, args);
  }

  /**
   * The localizer's text for the message ID or, when it has none, the ID followed by the arguments.
   */
  public static String message(MessageLocalizer localizer, int messageID, Object[] args) {
    String text = localizer == null ? null : localizer.getMessage(messageID, args);
    if (text != null) {
      return text;
    }
    StringBuilder message = new StringBuilder(String.valueOf(messageID));
    for (int i = 0; i < args.length; i++) {
      message.append(i == 0 ? ": " : ", ").append(args[i]);
    }
    return message.toString();
  }
}
