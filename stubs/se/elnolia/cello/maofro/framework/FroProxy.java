// Stand-in for the node platform's generic MO-to-FRO link to one FRO class. The FROs are devices:
// this stand-in keeps each FRO's parameters in memory, by FRO id, and answers from them. A FRO
// class with actions extends it (see se.elnolia.cello.fro).
package se.elnolia.cello.maofro.framework;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import se.elnolia.cello.moframework.FroNotAccessibleException;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.transaction.Coordinator;

public class FroProxy {

  private final Map<Integer, Map<String, Parameter>> fros =
      new HashMap<Integer, Map<String, Parameter>>();
  private int lastFroId;

  /** Makes a FRO holding the given parameters and returns its new id. */
  public int createFro(Coordinator coordinator, List parameters) throws MoAccessException {
    fros.put(++lastFroId, new LinkedHashMap<String, Parameter>());
    setAttributes(coordinator, lastFroId, parameters);
    return lastFroId;
  }

  public void deleteFro(Coordinator coordinator, int froId) throws MoAccessException {
    fro(froId);
    fros.remove(froId);
  }

  /** The FRO's parameters, by name. */
  public Map getAttributes(Coordinator coordinator, int froId) throws MoAccessException {
    return new HashMap<String, Parameter>(fro(froId));
  }

  public void setAttributes(Coordinator coordinator, int froId, List parameters)
      throws MoAccessException {
    Map<String, Parameter> fro = fro(froId);
    for (Object parameter : parameters) {
      fro.put(((Parameter) parameter).getName(), (Parameter) parameter);
    }
  }

  /** Runs the action on the FRO and returns its result parameters, by name. */
  public Map actionWithCfm(Coordinator coordinator, int froId, int action, List parameters)
      throws MoAccessException {
    return action(froId, action, parameters);
  }

  /** The actions of this FRO class; a plain FRO has none. */
  protected Map<String, Parameter> action(int froId, int action, List parameters)
      throws MoAccessException {
    throw new MoAccessException("FRO " + froId + " has no action " + action);
  }

  protected Map<String, Parameter> fro(int froId) throws FroNotAccessibleException {
    Map<String, Parameter> fro = fros.get(froId);
    if (fro == null) {
      throw new FroNotAccessibleException("No FRO " + froId);
    }
    return fro;
  }
}
