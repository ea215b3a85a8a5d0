// Stand-in for the node's EthernetLink FRO class, a device: each link's FRO keeps its parameters
// in memory. A new FRO has no addresses and the MAUs the device was given (their FRO ids), the
// first of them active. Action 100 disables the link persistently.
package se.elnolia.cello.fro;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import se.elnolia.cello.maofro.framework.ArrayParameter;
import se.elnolia.cello.maofro.framework.FroProxy;
import se.elnolia.cello.maofro.framework.Parameter;
import se.elnolia.cello.maofro.framework.SignedIntParameter;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.transaction.Coordinator;

public class EthernetLinkFro extends FroProxy {

  private static final int DISABLE_PERSISTENT = 100;

  private final int[] mauFroIds;

  public EthernetLinkFro(int... mauFroIds) {
    this.mauFroIds = mauFroIds;
  }

  @Override
  public int createFro(Coordinator coordinator, List parameters) throws MoAccessException {
    ArrayParameter availableMaus = new ArrayParameter("availableMaus");
    for (int mauFroId : mauFroIds) {
      availableMaus.add(new SignedIntParameter("mau", mauFroId));
    }
    List<Parameter> fro = new ArrayList<Parameter>();
    fro.add(new ArrayParameter("ipv4Addresses"));
    fro.add(new ArrayParameter("ipv6Addresses"));
    fro.add(new SignedIntParameter("activeMau", mauFroIds.length > 0 ? mauFroIds[0] : 0));
    fro.add(availableMaus);
    fro.addAll(parameters);
    return super.createFro(coordinator, fro);
  }

  @Override
  protected Map<String, Parameter> action(int froId, int action, List parameters)
      throws MoAccessException {
    if (action != DISABLE_PERSISTENT) {
      return super.action(froId, action, parameters);
    }
    fro(froId).put("disabledPersistent", new SignedIntParameter("disabledPersistent", true));
    return new HashMap<String, Parameter>();
  }
}
