/*
 * Defines the Ip MO, which stores the IPv4 and IPv6 node interface names and reads them back
 * through IpMo.
 */
package se.elnolia.cello.ipoam;

import se.elnolia.cello.mao.CelloMao;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.transaction.Coordinator;

/**
 * ManagedObject Ip: the parent of the IP links. nodeInterfaceName and nodeIpv6InterfaceName start
 * as "", no interface.
 */
public class IpMoImpl extends CelloMao implements IpMo {

  public IpMoImpl(ManagedObject parent, String identity, Coordinator coordinator)
      throws MoAccessException {
    super(parent, "Ip", identity, coordinator);
    // Both names are written in one call when the MO is created, so the getters return a string
    // from the start.
    setAttributes(new String[] {"nodeInterfaceName", "nodeIpv6InterfaceName" },
        new Object[] {"", "" }, coordinator);
  }

  /**
   * Returns the stored string cast to String; the IPv6 getter works the same way.
   */
  public String getNodeInterfaceName(Coordinator coordinator) throws MoAccessException {
    return (String) getAttribute("nodeInterfaceName", coordinator);
  }

  public String getNodeIpv6InterfaceName(Coordinator coordinator) throws MoAccessException {
    return (String) getAttribute("nodeIpv6InterfaceName", coordinator);
  }
}
