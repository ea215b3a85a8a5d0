// Stand-in for the node platform's MO framework exception of that name.
package se.elnolia.cello.moframework;

public class MoNameAlreadyTakenException extends MoAccessException {

  public MoNameAlreadyTakenException(String name) {
    super("The name " + name + " is already taken");
  }
}
