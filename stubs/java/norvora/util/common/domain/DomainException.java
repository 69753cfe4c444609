/*
 * Stand-in for the web client framework (the host is not available).
 */
package norvora.util.common.domain;

public class DomainException extends Exception {

  public DomainException(String message) {
    super(message);
  }
}
