// Stand-in for the node platform's checks on MO data read back at recovery; a failed check
// throws IllegalStateException.
package se.elnolia.cello.managedelement;

import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoData;

public class MoDataRecoveryHelper {

  private final MoData data;
  private final ManagedObject mo;

  public MoDataRecoveryHelper(MoData data, ManagedObject mo) {
    this.data = data;
    this.mo = mo;
  }

  public void assertMoDataRevision(int revision) {
    if (data.getRevision() != revision) {
      throw new IllegalStateException(mo + ": stored data has revision " + data.getRevision()
          + ", not " + revision);
    }
  }

  public void assertAttribute(String name) {
    if (data.getAttribute(name) == null) {
      throw new IllegalStateException(mo + ": stored data lacks " + name);
    }
  }
}
