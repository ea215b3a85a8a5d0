// Stand-in for the node platform's alarm and event service: each event report is printed as one
// line.
package se.elnolia.cello.faultmanagement;

import se.elnolia.cello.moframework.ManagedObject;

public class AlarmManager {

  private static final AlarmManager REPORTER = new AlarmManager();

  public static AlarmManager getReporter() {
    return REPORTER;
  }

  public void reportEvent(int eventId, ManagedObject mo, String probableCause,
      String additionalText, Object additionalInfo) {
    System.out.println("EVENT " + eventId + " " + mo.getFullDistinguishedName() + " "
        + probableCause + " " + additionalText);
  }
}
