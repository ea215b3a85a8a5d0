// Stand-in for the node platform's MO framework exception of that name.
package se.elnolia.cello.moframework;

public class WrongAttributeTypeException extends MoAccessException {

  public WrongAttributeTypeException(String name, String hint) {
    super("wrong value type for " + name, hint);
  }
}
