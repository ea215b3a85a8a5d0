/*
 * Defines an IpInterface MO that stores one network prefix length at creation and returns it
 * through IpInterfaceBuildIF.
 */
package se.elnolia.cello.ipoam;

import se.elnolia.cello.mao.CelloMao;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.transaction.Coordinator;

/**
 * ManagedObject IpInterface: the network an IpHostLink's address belongs to.
 */
public class IpInterfaceMoImpl extends CelloMao implements IpInterfaceBuildIF {

  public IpInterfaceMoImpl(ManagedObject parent, String identity, int networkPrefixLength,
      Coordinator coordinator) throws MoAccessException {
    super(parent, "IpInterface", identity, coordinator);
    // The int is boxed to Integer when stored.
    setAttribute("networkPrefixLength", networkPrefixLength, coordinator);
  }

  public int getNetworkPrefixLength(Coordinator coordinator) throws MoAccessException {
    // Unboxing fails with a NullPointerException if the attribute has no value, and with a
    // ClassCastException if it is not an Integer.
    return (Integer) getAttribute("networkPrefixLength", coordinator);
  }
}
