/*
 * Stand-in for the web client framework (the host is not available).
 */
package norvora.util.common;

public class JDEException extends Exception {

  public JDEException(String message) {
    super(message);
  }
}
