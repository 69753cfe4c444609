/*
 * Stand-in for the web client framework (the host is not available): escapes text for a
 * JavaScript string literal.
 */
package norvora.util.common.util;

public class JavaScriptEscaper {

  public static String escapeText(String text) {
    return escapeText(text, false);
  }

  /**
   * @param inScript true when the literal stands in a script element, so that "<", ">" and "&"
   *          are escaped too
   * @return the escaped text, "" for null
   */
  public static String escapeText(String text, boolean inScript) {
    if (text == null) {
      return "";
    }
    StringBuilder escaped = new StringBuilder(text.length());
    for (char c : text.toCharArray()) {
      switch (c) {
        case '\\':
        case '\'':
        case '"':
          escaped.append('\\').append(c);
          break;
        case '\n':
          escaped.append("\\n");
          break;
        case '\r':
          escaped.append("\\r");
          break;
        case '<':
        case '>':
        case '&':
          escaped.append(inScript ? String.format("\\u%04X", (int) c) : String.valueOf(c));
          break;
        default:
          escaped.append(c);
      }
    }
    return escaped.toString();
  }
}
