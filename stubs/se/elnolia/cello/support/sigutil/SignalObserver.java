// Stand-in for the node platform's signal utilities: a party that takes incoming signals.
package se.elnolia.cello.support.sigutil;

import enea.ose.system.InSignal;

public interface SignalObserver {

  void signalReceived(InSignal signal);
}
