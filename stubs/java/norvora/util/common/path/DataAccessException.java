/*
 * Stand-in for the web client framework (the host is not available).
 */
package norvora.util.common.path;

public class DataAccessException extends Exception {

  public DataAccessException(String message) {
    super(message);
  }
}
