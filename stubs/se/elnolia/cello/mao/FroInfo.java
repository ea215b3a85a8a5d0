// Stand-in for the node platform's interface of an MO backed by a FRO.
package se.elnolia.cello.mao;

import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.transaction.Coordinator;

public interface FroInfo {

  int getFroId(Coordinator coordinator) throws MoAccessException;
}
