// Stand-in for the OSE signal layer: a signal carrying data. A subclass encodes its fields in
// initSend and decodes them in initReceive.
package enea.ose.system;

import enea.ose.io.SignalInputStream;
import enea.ose.io.SignalOutputStream;

public class UnlinkedSignal extends Signal {

  private byte[] data = new byte[0];

  public UnlinkedSignal(int signalNumber) {
    super(signalNumber);
  }

  public SignalInputStream getSignalInputStream() {
    return new SignalInputStream(data);
  }

  /** A new stream; what it has written becomes the signal's data at each flush. */
  public SignalOutputStream getSignalOutputStream() {
    return new SignalOutputStream(bytes -> data = bytes);
  }

  public void initSend() {
  }

  public void initReceive() {
  }
}
