/*
 * Stand-in for the web client framework (the host is not available).
 */
package norvora.util.dom.html2;

import org.w3c.dom.Element;

public class HTMLUtils {

  public static void appendComment(Element element, String comment) {
    element.appendChild(element.getOwnerDocument().createComment(comment));
  }
}
