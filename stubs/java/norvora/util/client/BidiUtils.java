/*
 * Stand-in for the web client framework (the host is not available): right-to-left support, for
 * the user's locale (here the JVM default).
 */
package norvora.util.client;

import java.awt.ComponentOrientation;
import java.util.Locale;

public class BidiUtils {

  public static boolean isBidi() {
    return !ComponentOrientation.getOrientation(Locale.getDefault()).isLeftToRight();
  }

  /**
   * Wraps the text in the right-to-left embedding and pop directional formatting marks.
   */
  public static String addEmbedingUCC(String text) {
    return "\u202B" + text + "\u202C";
  }
}
