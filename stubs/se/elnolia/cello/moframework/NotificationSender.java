// Stand-in for the node platform's notification service: each attribute value change is printed
// as one line, the operator's view of it.
package se.elnolia.cello.moframework;

import java.util.Arrays;

import se.elnolia.cello.transaction.Coordinator;

public class NotificationSender {

  private static final NotificationSender INSTANCE = new NotificationSender();

  public static NotificationSender instance() {
    return INSTANCE;
  }

  public void pushAVC(ManagedObject mo, String[] names, Object[] values) {
    for (int i = 0; i < names.length; i++) {
      Object value = values[i] instanceof Object[]
          ? Arrays.deepToString((Object[]) values[i]) : values[i];
      System.out.println("AVC " + mo.getFullDistinguishedName() + " " + names[i] + "=" + value);
    }
  }

  /** Pushed with the transaction; the stand-in sends at once. */
  public void pushAVC(ManagedObject mo, String[] names, Object[] values, Coordinator coordinator) {
    pushAVC(mo, names, values);
  }
}
