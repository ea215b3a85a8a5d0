// Stand-in for the node platform's MO framework: the checked base of every MO access failure.
package se.elnolia.cello.moframework;

public class MoAccessException extends Exception {

  public MoAccessException(String message) {
    super(message);
  }

  /** The hint names the MO type or attribute the failure concerns. */
  public MoAccessException(String message, String hint) {
    super(hint + ": " + message);
  }
}
