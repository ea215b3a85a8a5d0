// Stand-in for the node platform's FRO indication handler: each indication goes to the MO
// registered for its FRO id.
package se.elnolia.cello.indications.fropxy;

import java.util.HashMap;
import java.util.Map;

import se.elnolia.cello.maofro.proxy.MaoFroGenericMomDefinedEventInd;
import se.elnolia.cello.maofro.proxy.MaoFroGenericParameterChdInd;

public class MaoFroIndicationHandler {

  /** An MO that takes the indications of its FRO. */
  public interface Listener {

    void parameterChanged(MaoFroGenericParameterChdInd indication);

    void eventRaised(MaoFroGenericMomDefinedEventInd indication);
  }

  private final Map<Integer, Listener> listeners = new HashMap<Integer, Listener>();

  public void register(int froId, Listener listener) {
    listeners.put(froId, listener);
  }

  public void unregister(int froId) {
    listeners.remove(froId);
  }

  /** An indication for a FRO that no MO has registered is dropped. */
  public void parameterChanged(MaoFroGenericParameterChdInd indication) {
    Listener listener = listeners.get(indication.getFroId());
    if (listener != null) {
      listener.parameterChanged(indication);
    }
  }

  public void eventRaised(MaoFroGenericMomDefinedEventInd indication) {
    Listener listener = listeners.get(indication.getFroId());
    if (listener != null) {
      listener.eventRaised(indication);
    }
  }
}
