// Stand-in for the node platform's signal utilities: a request is encoded, answered by the
// process at once, and the answer decoded as the reply class.
package se.elnolia.cello.support.sigutil;

import java.io.IOException;

import enea.ose.io.SignalInputStream;
import enea.ose.io.SignalOutputStream;
import enea.ose.system.AttachSignal;
import enea.ose.system.OseProcess;
import enea.ose.system.Signal;
import enea.ose.system.UnlinkedSignal;

public class SignalHelper {

  private static final long TIME_OUT = 5000;

  /** The decoded answer, or null when the process has ended or gives no answer of that class. */
  public static Signal sendAndReceive(OseProcess process, UnlinkedSignal request,
      Class replyClass) {
    if (process == null || OseNameServer.lookup(process.getName()) != process) {
      return null;
    }
    request.initSend();
    try {
      return decode(process.receive(request), replyClass);
    } catch (IOException e) {
      return null;
    }
  }

  /**
   * As sendAndReceive, but with the process attached: an AttachSignal comes back when it has
   * ended. The stand-in processes answer at once, so the timeout is never reached.
   */
  public static Signal sendAndReceiveAttachedClean(OseProcess process, UnlinkedSignal request,
      Class replyClass, long timeout) {
    if (OseNameServer.lookup(process.getName()) != process) {
      return new AttachSignal();
    }
    return sendAndReceive(process, request, replyClass);
  }

  public static long getTimeOut() {
    return TIME_OUT;
  }

  /** The signal as an instance of the class, decoded; null when its number is not the class's. */
  public static UnlinkedSignal decode(UnlinkedSignal signal, Class signalClass) {
    try {
      if (signal == null) {
        return null;
      }
      UnlinkedSignal decoded = (UnlinkedSignal) signalClass.getDeclaredConstructor().newInstance();
      if (decoded.getSignalNumber() != signal.getSignalNumber()) {
        return null;
      }
      SignalInputStream in = signal.getSignalInputStream();
      SignalOutputStream out = decoded.getSignalOutputStream();
      out.writeS8Array(in.readS8Array(in.available()));
      out.flush();
      decoded.initReceive();
      return decoded;
    } catch (ReflectiveOperationException | IOException e) {
      throw new IllegalStateException("Cannot decode as " + signalClass.getName(), e);
    }
  }
}
