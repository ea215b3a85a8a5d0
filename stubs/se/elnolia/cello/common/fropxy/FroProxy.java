// Stand-in for the node platform's base of the proxies that talk to a FRO process by signals: it
// keeps the parties subscribed to the indications the proxy receives.
package se.elnolia.cello.common.fropxy;

import java.util.ArrayList;
import java.util.List;

import se.elnolia.cello.support.debug.MessageLog;
import se.elnolia.cello.support.sigutil.SignalObserver;

public abstract class FroProxy implements SignalObserver {

  protected final List<SignalObserver> subscriptions = new ArrayList<SignalObserver>();

  public void addSubscription(SignalObserver subscription) {
    subscriptions.add(subscription);
  }

  /** Asks to be told when the proxy's FRO process starts and ends. */
  public abstract void subscribeService();

  public abstract void serviceAdded(String serviceTag);

  public void serviceRemoved(String serviceTag) {
    MessageLog.trace(5, getClass(), "service " + serviceTag + " is gone");
  }
}
