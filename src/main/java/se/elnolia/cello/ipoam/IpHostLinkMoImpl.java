/*
 * Defines an IpHostLink MO that holds an IP address and a reference to an IP interface MO, both
 * set when it is created.
 */
package se.elnolia.cello.ipoam;

import se.elnolia.cello.mao.CelloMao;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.transaction.Coordinator;

/**
 * ManagedObject IpHostLink: an IP address on the IP interface it refers to.
 */
public class IpHostLinkMoImpl extends CelloMao {

  public IpHostLinkMoImpl(ManagedObject parent, String identity, String ipAddress,
      ManagedObject ipInterfaceMoRef, Coordinator coordinator) throws MoAccessException {
    super(parent, "IpHostLink", identity, coordinator);
    // The address and the interface reference are written in one call, right after super creates
    // the MO.
    setAttributes(new String[] {"ipAddress", "ipInterfaceMoRef" },
        new Object[] {ipAddress, ipInterfaceMoRef }, coordinator);
  }

  public String getIpAddress(Coordinator coordinator) throws MoAccessException {
    return (String) getAttribute("ipAddress", coordinator);
  }

  /**
   * The stored reference is returned as a ManagedObject; another type fails at the cast.
   */
  public ManagedObject getIpInterfaceMoRef(Coordinator coordinator) throws MoAccessException {
    return (ManagedObject) getAttribute("ipInterfaceMoRef", coordinator);
  }
}
