// Stand-in for the node platform's base of the indications a FRO process sends unasked.
package se.elnolia.cello.common.fropxy;

import enea.ose.system.InSignal;
import enea.ose.system.UnlinkedSignal;

public class FroLockInd extends UnlinkedSignal implements InSignal {

  public FroLockInd(int signalNumber) {
    super(signalNumber);
  }
}
