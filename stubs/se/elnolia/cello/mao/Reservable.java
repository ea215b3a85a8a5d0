// Stand-in for the node platform's interface of an MO that another MO can reserve.
package se.elnolia.cello.mao;

import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.transaction.Coordinator;

public interface Reservable {

  void reserve(ManagedObject reserver, Coordinator coordinator) throws MoAccessException;

  void release(ManagedObject reserver, Coordinator coordinator) throws MoAccessException;
}
