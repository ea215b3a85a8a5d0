// Stand-in for the node platform's MediumAccessUnit MO: an Ethernet port backed by a FRO of its
// own.
package se.elnolia.cello.equipment;

import se.elnolia.cello.mao.FroInfo;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoNameAlreadyTakenException;
import se.elnolia.cello.transaction.Coordinator;

public class MediumAccessUnitMo extends ManagedObject implements FroInfo {

  private final int froId;

  public MediumAccessUnitMo(ManagedObject parent, String identity, int froId)
      throws MoNameAlreadyTakenException {
    super(parent, "MediumAccessUnit", identity);
    this.froId = froId;
  }

  public int getFroId(Coordinator coordinator) {
    return froId;
  }
}
