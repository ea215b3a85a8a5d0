// Stand-in for the node's EthLink FRO process "Osa_EthLinkFro_proc", a device: it keeps the
// Ethernet interfaces it is asked to create, by interface id, each with its attributes (tag to
// value, 0 until set), and answers from them: result 1 OK, 0 NOK (no such interface, or one
// that exists already). raiseEvent plays an event of the hardware, sent to this program's port.
package se.elnolia.cello.fro;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import enea.ose.io.SignalInputStream;
import enea.ose.system.OseProcess;
import enea.ose.system.UnlinkedSignal;
import se.elnolia.cello.support.sigutil.PortManager;

public class EthLinkFroProcess extends OseProcess {

  private static final int BASE = 66208;
  private static final long NOK = 0;
  private static final long OK = 1;

  private final Map<Long, Map<Long, Long>> interfaces = new HashMap<Long, Map<Long, Long>>();

  public EthLinkFroProcess() {
    super("Osa_EthLinkFro_proc");
  }

  @Override
  public UnlinkedSignal receive(UnlinkedSignal request) throws IOException {
    SignalInputStream in = request.getSignalInputStream();
    long neIfId = in.readU32();
    Map<Long, Long> attributes = interfaces.get(neIfId);
    switch (request.getSignalNumber() - BASE) {
      case 0:
        if (attributes != null) {
          return answer(BASE + 1, NOK);
        }
        interfaces.put(neIfId, new HashMap<Long, Long>());
        return answer(BASE + 1, OK);
      case 2:
        return answer(BASE + 3, interfaces.remove(neIfId) == null ? NOK : OK);
      case 4:
        if (attributes == null) {
          return answer(BASE + 5, NOK, 0);
        }
        long[] words = new long[2 + (int) in.readU32()];
        words[0] = OK;
        words[1] = words.length - 2;
        for (int i = 2; i < words.length; i++) {
          words[i] = attributes.getOrDefault(in.readU32(), 0L);
        }
        return answer(BASE + 5, words);
      case 6:
        in.readU32(); // transaction id
        if (attributes == null) {
          return answer(BASE + 7, NOK);
        }
        while (in.available() > 0) {
          attributes.put(in.readU32(), in.readU32());
        }
        return answer(BASE + 7, OK);
      default:
        return null;
    }
  }

  /** Sends the event indication (interface id, event id) to this program's port. */
  public void raiseEvent(long neIfId, long eventId) throws IOException {
    PortManager.instance().receive(answer(BASE + 8, neIfId, eventId));
  }
}
