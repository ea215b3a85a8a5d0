// Stand-in for the node platform's MO framework exception of that name.
package se.elnolia.cello.moframework;

public class NoSuchAttributeException extends MoAccessException {

  public NoSuchAttributeException(String name, String hint) {
    super("no attribute " + name, hint);
  }
}
