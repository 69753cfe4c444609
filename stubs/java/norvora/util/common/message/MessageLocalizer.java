/*
 * Stand-in for the web client framework (the host is not available): finds the text of a message
 * ID.
 */
package norvora.util.common.message;

public interface MessageLocalizer {

  /**
   * @return the text for the message ID with the arguments filled in, or null when there is none
   */
  String getMessage(int messageID, Object[] args);
}
