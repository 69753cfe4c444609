/*
 * Stand-in for the web client framework (the host is not available).
 */
package norvora.util.resources;

public class StringUtil {

  public static boolean isNullOrEmpty(String text) {
    return text == null || text.isEmpty();
  }
}
