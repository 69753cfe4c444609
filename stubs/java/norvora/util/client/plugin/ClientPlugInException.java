/*
 * Stand-in for the web client framework (the host is not available): a client plug-in's refusal.
 */
package norvora.util.client.plugin;

import norvora.util.common.plugin.PlugInException;

public class ClientPlugInException extends PlugInException {

  public ClientPlugInException(int messageID, String[] args) {
    super(messageID, args);
  }
}
