package fr.lanvatia.moulon.x2dbi;

/**
 * Checked exception for every x2dbi failure. X2dbiTimeoutException extends it, so catching this
 * type also catches timeouts.
 */
public class X2dbiException extends Exception {

  private static final long serialVersionUID = 3883542071013231263L;

  /**
   * constructor
   */
  public X2dbiException() {
    super();
  }

  /**
   * constructor
   * @param message
   *        String containing the error message
   */
  public X2dbiException(String message) {
    super(message);
  }

  /**
   * constructor
   * @param message
   *        String containing the error message
   * @param cause
   *        throwable
   */
  public X2dbiException(String message, Throwable cause) {
    super(message, cause);
  }

  /**
   * constructor
   * @param cause
   *        throwable
   */
  public X2dbiException(Throwable cause) {
    super(cause);
  }
}
