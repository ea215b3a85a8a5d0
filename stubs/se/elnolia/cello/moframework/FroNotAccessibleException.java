// Stand-in for the node platform's MO framework exception of that name.
package se.elnolia.cello.moframework;

public class FroNotAccessibleException extends MoAccessException {

  public FroNotAccessibleException(String message) {
    super(message);
  }
}
