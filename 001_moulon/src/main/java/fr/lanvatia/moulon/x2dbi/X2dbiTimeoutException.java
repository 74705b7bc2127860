package fr.lanvatia.moulon.x2dbi;

/**
 * Thrown instead of a plain X2dbiException when the timer has cancelled the statement. Callers can
 * tell a timeout apart by catching this type first.
 */
public class X2dbiTimeoutException extends X2dbiException {

  private static final long serialVersionUID = -669788289174574625L;

  /**
   * constructor
   */
  public X2dbiTimeoutException() {
    super();
  }

  /**
   * constructor
   * @param message
   *        String containing the error message
   */
  public X2dbiTimeoutException(String message) {
    super(message);
  }

  /**
   * constructor
   * @param message
   *        String containing the error message
   * @param cause
   *        throwable
   */
  public X2dbiTimeoutException(String message, Throwable cause) {
    super(message, cause);
  }

  /**
   * constructor
   * @param cause
   *        throwable
   */
  public X2dbiTimeoutException(Throwable cause) {
    super(cause);
  }

}
