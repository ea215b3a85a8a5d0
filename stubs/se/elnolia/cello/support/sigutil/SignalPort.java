// Stand-in for the node platform's signal port of this program: each incoming signal goes to the
// observers of its signal class.
package se.elnolia.cello.support.sigutil;

import java.util.ArrayList;
import java.util.List;

import enea.ose.system.InSignal;
import enea.ose.system.UnlinkedSignal;

public class SignalPort {

  private final List<SignalObserver> observers = new ArrayList<SignalObserver>();
  private final List<Class> signalClasses = new ArrayList<Class>();

  public void addSignalObserver(SignalObserver observer, Class signalClass) {
    observers.add(observer);
    signalClasses.add(signalClass);
  }

  /** A signal sent to this port by a process; one that no observer's class decodes is dropped. */
  public void receive(UnlinkedSignal signal) {
    for (int i = 0; i < observers.size(); i++) {
      UnlinkedSignal decoded = SignalHelper.decode(signal, signalClasses.get(i));
      if (decoded != null) {
        observers.get(i).signalReceived((InSignal) decoded);
      }
    }
  }
}
