// Stand-in for the node platform's hand-over of an incoming FRO signal to a proxy's subscriptions.
package se.elnolia.cello.common.fropxy;

import java.util.List;

import enea.ose.system.InSignal;
import se.elnolia.cello.support.debug.MessageLog;
import se.elnolia.cello.support.sigutil.SignalObserver;

public class FroSignalHandling {

  public static void run(InSignal signal, List subscriptions, Class proxyClass) {
    MessageLog.trace(5, proxyClass, "signal " + signal.getSignalNumber() + " to "
        + subscriptions.size() + " subscription(s)");
    for (Object subscription : subscriptions) {
      ((SignalObserver) subscription).signalReceived(signal);
    }
  }
}
