// Stand-in for the node platform's generic FRO request of two U32 fields.
package se.elnolia.cello.common.fropxy;

import java.io.IOException;

import enea.ose.io.SignalOutputStream;
import enea.ose.system.UnlinkedSignal;

public class FroReqU32U32 extends UnlinkedSignal {

  private final long first;
  private final long second;

  public FroReqU32U32(int signalNumber, long first, long second) {
    super(signalNumber);
    this.first = first;
    this.second = second;
  }

  @Override
  public void initSend() {
    SignalOutputStream os = getSignalOutputStream();
    try {
      os.writeU32(first);
      os.writeU32(second);
      os.flush();
    } catch (IOException e) {
      throw new IllegalStateException(e);
    }
  }
}
