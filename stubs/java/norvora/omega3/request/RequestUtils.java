/*
 * Stand-in for the web client framework (the host is not available).
 */
package norvora.omega3.request;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class RequestUtils {

  public static String escapeURL(String text) {
    return URLEncoder.encode(text, StandardCharsets.UTF_8);
  }
}
