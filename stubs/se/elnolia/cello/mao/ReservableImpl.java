// Stand-in for the node platform's reservation logic: the reserving MO's distinguished name is
// kept in a string attribute of the reserved MO's data, "" while it is free.
package se.elnolia.cello.mao;

import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.MoData;
import se.elnolia.cello.moframework.StringAttribute;
import se.elnolia.cello.transaction.Coordinator;

public class ReservableImpl {

  public static void reserve(ManagedObject reserver, Coordinator coordinator, MoData data,
      String attrName) throws MoAccessException {
    StringAttribute reservedBy = reservedBy(coordinator, data, attrName);
    String current = reservedBy.getValue(coordinator);
    if (!current.equals("") && !current.equals(reserver.getFullDistinguishedName())) {
      throw new OperationNotAllowedException("Already reserved by " + current, attrName);
    }
    reservedBy.setValue(reserver.getFullDistinguishedName());
  }

  public static void release(ManagedObject reserver, Coordinator coordinator, MoData data,
      String attrName) throws MoAccessException {
    StringAttribute reservedBy = reservedBy(coordinator, data, attrName);
    if (!reservedBy.getValue(coordinator).equals(reserver.getFullDistinguishedName())) {
      throw new OperationNotAllowedException("Not reserved by " + reserver, attrName);
    }
    reservedBy.setValue("");
  }

  private static StringAttribute reservedBy(Coordinator coordinator, MoData data, String attrName)
      throws MoAccessException {
    data.handleTransaction(coordinator, MoData.WRITE_ACCESS);
    return (StringAttribute) data.getAttribute(attrName);
  }
}
