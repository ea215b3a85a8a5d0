// Stand-in for the node platform's Slot MO; integratedHardware is 1 once the node's hardware is
// integrated.
package se.elnolia.cello.equipment;

import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.transaction.Coordinator;

public class SlotMo extends ManagedObject {

  public SlotMo(ManagedObject parent, String identity, int integratedHardware,
      Coordinator coordinator) throws MoAccessException {
    super(parent, "Slot", identity);
    setAttribute("integratedHardware", integratedHardware, coordinator);
  }

  public int getIntegratedHardware(Coordinator coordinator) throws MoAccessException {
    return (Integer) getAttribute("integratedHardware", coordinator);
  }
}
