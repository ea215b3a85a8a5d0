package se.elnolia.cello.ipoam;

import se.elnolia.cello.iptransport.VpnInterfaceBuildIF;
import se.elnolia.cello.mao.IpAddress;
import se.elnolia.cello.mao.OperationNotAllowedException;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.MoIterator;
import se.elnolia.cello.moframework.Struct;
import se.elnolia.cello.transaction.Coordinator;

/**
 * This class for validating the IP addresses which are used to create the Mos
 * Cello Layer: IPOAM
 */
public class IpValidationUtil {

	private static final int MAPPED_PREFIXLENGTH = 8;
	private static final int IP_ADDR = 0;
	private static final int SUBNET_ADDR = 1;

	/**
	 * Check for IPaddress/Subnetaddress uniqueness. checks Mos EthernetLink,
	 * IpHostLink, IpAtmLink
	 * 
	 * @param parent
	 *            Parent of the Mo
	 * @param ipAddress
	 *            Input ipAddress
	 * @param prefixLength
	 *            Prefix Length of the ipAddress
	 * @param mo 
	 *            ipAddress belonging ipInterface
	 * @param hint
	 *            Detailed Exception string
	 * @param coordinator
	 *            Current transaction coordinator
	 * @throws MoAccessException
	 *             Exception for mo access
	 * @throws OperationNotAllowedException
	 *            Exception if ipAddress/Subnetaddress not unique
	 */
	public static void checkIpAdressUniqueness(ManagedObject parent,
			String ipAddress, int prefixLength, ManagedObject mo,
			String hint, Coordinator coordinator) throws MoAccessException

	{
		MoIterator iter = parent.getChildren();
		Struct[] eLipv4Address = null;
		String moipAdd = null;
		Integer moprefixLength = null;
		int nwPrefix = 0;
		String[] ownAddrs = null;
		String[] childAddrs = null;
		int prefix = 0;

		// The MO's own IP and subnet address. The comparison below depends on each child's own
		// prefix length.
		ownAddrs = calculateSubnetandIpAddresses(ipAddress, prefixLength, coordinator);
		if (ownAddrs == null || ownAddrs[SUBNET_ADDR].equals("0.0.0.0"))
		{
			return;
		}
		while (iter.hasMoreElements()) {
			ManagedObject childMo = iter.nextMo();
			// Identity comparison, so an MO being modified is never compared with its own current
			// address.
			if ((mo != null) && (childMo == mo)) {
				continue;
			}
			if (childMo.getType().equals("EthernetLink")) {

				eLipv4Address = ((EthernetLinkMoImpl) childMo)
						.getIpv4Addresses(coordinator);

				if (eLipv4Address != null) {
					// Only the first IPv4 address of an EthernetLink is compared. Any further
					// addresses on the link are not checked.
					if (eLipv4Address.length > 0) {

						moipAdd = (String) eLipv4Address[0].getValue("ipAddress");
						moprefixLength = (Integer) eLipv4Address[0].getValue("prefixLength");
						childAddrs = calculateSubnetandIpAddresses(moipAdd, moprefixLength, coordinator);
						compareIpandSubnetAddresses(ownAddrs, childAddrs, childMo, hint);
					}
				}
			} else if (childMo.getType().equals("IpHostLink")) {
				moipAdd = ((IpHostLinkMoImpl) childMo).getIpAddress(coordinator);
				ManagedObject ipInterfaceMo = ((IpHostLinkMoImpl) childMo).getIpInterfaceMoRef(coordinator);
				// An IpHostLink has no prefix of its own, so the prefix length comes from the IP
				// interface it refers to.
				nwPrefix = getNetworkPrefixLength(ipInterfaceMo, coordinator);
				childAddrs = calculateSubnetandIpAddresses(moipAdd, nwPrefix, coordinator);
				compareIpandSubnetAddresses(ownAddrs, childAddrs, childMo, hint);
			} else if (childMo.getType().equals("IpAtmLink")) {
				// subnet mask can be dotted decimal. convert it to network
				// prefix
				moipAdd = ((IpAtmLinkMoImpl) childMo).getIpAddress(coordinator);
				// Children of any type other than these three are ignored.
				prefix = NetworkMask
						.calculateIpV4Prefix(((IpAtmLinkMoImpl) childMo)
								.getSubnetMask(coordinator));
				childAddrs = calculateSubnetandIpAddresses(moipAdd, prefix, coordinator);
				compareIpandSubnetAddresses(ownAddrs, childAddrs, childMo, hint);
			}

		}

	}

	private static String[] calculateSubnetandIpAddresses(String ipAddress,
			int prefixLength, Coordinator coordinator) throws MoAccessException {
		String[] addrs = null;
		IpAddress instance = null;
		IpAddress addr = null;

		if (!ipAddress.equals("") && !ipAddress.equals("0.0.0.0")) {
			addrs = new String[2];
			instance = new IpAddress(ipAddress);
			if (prefixLength == 0)
				prefixLength = MAPPED_PREFIXLENGTH;
			addr = instance.getSubnetAddress(prefixLength);
			addrs[IP_ADDR] = ipAddress;
			addrs[SUBNET_ADDR] = addr.toString();

			return addrs;
		} else
			return null;

	}

	private static void compareIpandSubnetAddresses(String[] ownAddrs,
			String[] childAddrs, ManagedObject mo, String hint)
			throws MoAccessException, OperationNotAllowedException {

		if ((childAddrs != null)

				&& (ownAddrs[IP_ADDR].equals(childAddrs[IP_ADDR]) || ownAddrs[SUBNET_ADDR]
						.equals(childAddrs[SUBNET_ADDR])))
			throw new OperationNotAllowedException(hint
					+ "Mo ipAddress must not belong to the subnetwork of : "
					+ mo.getFullDistinguishedName(), mo.getType());

	}

	/**
	 * Verify one IP address uniqueness with another IP address. check Mos
	 * EthernetLink,IpHostLink,IpAtmLink
	 * 
	 * @param parent
	 *            Parent of the Mo
	 * @param ipAddress
	 *            input ipAddress
	 * @param ipInterface
	 *            ip interface mo
	 * @param coordinator
	 *            Current transaction coordinator
	 * @param mo
	 *            ipAddress belonging ipInterface
	 * @param hint
	 *            Exception Details
	 * @throws MoAccessException
	 *             Exception for mo access
	 * @throws OperationNotAllowedException
	 *            Exception if ipAddress/Subnetaddress not unique
	 */
	public static void checkIpAdressUniqueness(ManagedObject parent,
			String ipAddress, ManagedObject ipInterface, Coordinator coordinator,
			ManagedObject mo, String hint) throws MoAccessException,
			OperationNotAllowedException {

		int nwPrefix = getNetworkPrefixLength(ipInterface, coordinator);

		checkIpAdressUniqueness(parent, ipAddress, nwPrefix, mo, hint, coordinator);

	}

	private static int getNetworkPrefixLength(ManagedObject ipInterface, Coordinator coordinator)
	throws MoAccessException {

		int nwPrefix = 0;
		// A null reference or any other interface type gives 0, and calculateSubnetandIpAddresses
		// then turns 0 into 8.
		if (ipInterface instanceof IpInterfaceBuildIF) {
			nwPrefix = ((IpInterfaceBuildIF) ipInterface)
			.getNetworkPrefixLength(coordinator);
		} else if (ipInterface instanceof VpnInterfaceBuildIF) {
			nwPrefix = ((VpnInterfaceBuildIF) ipInterface)
			.getNetworkPrefixLength(coordinator);
		}
		return nwPrefix;
	}
}
