// Stand-in for the node platform's MO framework exception of that name.
package se.elnolia.cello.moframework;

public class UndeletableMoException extends MoAccessException {

  public UndeletableMoException(ManagedObject mo) {
    super(mo.getFullDistinguishedName() + " cannot be deleted");
  }
}
