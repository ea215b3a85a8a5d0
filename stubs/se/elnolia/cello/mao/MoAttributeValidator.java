// Stand-in for the node platform's checks on MO creation and attribute values.
package se.elnolia.cello.mao;

import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.MoIterator;
import se.elnolia.cello.moframework.ValueOutOfRangeException;
import se.elnolia.cello.transaction.Coordinator;

public class MoAttributeValidator {

  public static void checkTransaction(Coordinator coordinator) throws MoAccessException {
    if (coordinator == null) {
      throw new OperationNotAllowedException("An MO is changed only within a transaction",
          "transaction");
    }
  }

  public static void checkParent(ManagedObject parent, String type) throws MoAccessException {
    if (parent == null || !parent.getType().equals(type)) {
      throw new ConfigurationMismatchException("The parent must be an MO of type " + type, type);
    }
  }

  /** An identity is a non-empty name without the separators of a distinguished name. */
  public static void checkIdentity(String type, String identity) throws MoAccessException {
    if (identity == null || !identity.matches("[^,=]+")) {
      throw new IllegalAttributeValueException("Illegal identity '" + identity + "'", type);
    }
  }

  public static void checkNoOfSiblings(ManagedObject parent, String type, int max)
      throws MoAccessException {
    int count = 0;
    for (MoIterator iter = parent.getChildren(); iter.hasMoreElements();) {
      if (iter.nextMo().getType().equals(type)) {
        count++;
      }
    }
    if (count >= max) {
      throw new OperationNotAllowedException("At most " + max + " " + type + " MO may exist under "
          + parent, type);
    }
  }

  public static void checkStringWithLength(String value, String name, String hint, int max,
      int min) throws ValueOutOfRangeException {
    if (value.length() < min || value.length() > max) {
      throw new ValueOutOfRangeException(name + " must have " + min + " to " + max
          + " characters", hint);
    }
  }
}
