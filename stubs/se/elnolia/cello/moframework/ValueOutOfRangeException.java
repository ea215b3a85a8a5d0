// Stand-in for the node platform's MO framework exception of that name.
package se.elnolia.cello.moframework;

public class ValueOutOfRangeException extends MoAccessException {

  public ValueOutOfRangeException(String message, String hint) {
    super(message, hint);
  }
}
