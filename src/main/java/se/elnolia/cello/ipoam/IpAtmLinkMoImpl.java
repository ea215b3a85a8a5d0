/*
 * Defines an IpAtmLink MO that stores an IP address and a subnet mask, set in one call when it is
 * created and read back as strings.
 */
package se.elnolia.cello.ipoam;

import se.elnolia.cello.mao.CelloMao;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.transaction.Coordinator;

/**
 * ManagedObject IpAtmLink: an IP address with a dotted subnet mask, over ATM.
 */
public class IpAtmLinkMoImpl extends CelloMao {

  public IpAtmLinkMoImpl(ManagedObject parent, String identity, String ipAddress,
      String subnetMask, Coordinator coordinator) throws MoAccessException {
    super(parent, "IpAtmLink", identity, coordinator);
    // Both values are written in one setAttributes call, after super has created the MO under its
    // parent.
    setAttributes(new String[] {"ipAddress", "subnetMask" },
        new Object[] {ipAddress, subnetMask }, coordinator);
  }

  /**
   * Getters cast to String, so a value of another type fails with a ClassCastException.
   */
  public String getIpAddress(Coordinator coordinator) throws MoAccessException {
    return (String) getAttribute("ipAddress", coordinator);
  }

  public String getSubnetMask(Coordinator coordinator) throws MoAccessException {
    return (String) getAttribute("subnetMask", coordinator);
  }
}
