/*
 * Stand-in for the web client framework (the host is not available): a plug-in's refusal, with a
 * message ID and its arguments.
 */
package norvora.util.common.plugin;

import norvora.util.client.ClientException;

public class PlugInException extends Exception {

  public PlugInException(int messageID, String[] args) {
    super(ClientException.message(null, messageID, args));
  }
}
