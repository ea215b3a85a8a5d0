// Stand-in for the OSE signal layer: a process that answers the signals sent to it. The FRO
// processes of the node are devices; their stand-ins are in se.elnolia.cello.fro.
package enea.ose.system;

import java.io.IOException;

import enea.ose.io.SignalOutputStream;

public abstract class OseProcess {

  private static int lastPid;

  private final String name;
  private final int pid = ++lastPid;

  protected OseProcess(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }

  public int getPID() {
    return pid;
  }

  /** Takes one request and returns its answer, or null when there is none. */
  public abstract UnlinkedSignal receive(UnlinkedSignal request) throws IOException;

  /** An answer made of U32 words. */
  protected static UnlinkedSignal answer(int signalNumber, long... words) throws IOException {
    UnlinkedSignal answer = new UnlinkedSignal(signalNumber);
    SignalOutputStream os = answer.getSignalOutputStream();
    for (long word : words) {
      os.writeU32(word);
    }
    os.flush();
    return answer;
  }
}
