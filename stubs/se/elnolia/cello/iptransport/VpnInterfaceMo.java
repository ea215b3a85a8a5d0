// Stand-in for the node platform's VpnInterface MO: its attributes only.
package se.elnolia.cello.iptransport;

import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.transaction.Coordinator;

public class VpnInterfaceMo extends ManagedObject implements VpnInterfaceBuildIF {

  public VpnInterfaceMo(ManagedObject parent, String identity, int networkPrefixLength,
      Coordinator coordinator) throws MoAccessException {
    super(parent, "VpnInterface", identity);
    setAttribute("networkPrefixLength", networkPrefixLength, coordinator);
  }

  public int getNetworkPrefixLength(Coordinator coordinator) throws MoAccessException {
    return (Integer) getAttribute("networkPrefixLength", coordinator);
  }
}
