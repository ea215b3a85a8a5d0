package se.elnolia.cello.ipoam;

import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.transaction.Coordinator;

/**
 * An MO that can carry the node's IP address: its first IPv4 and IPv6 address, null when it has
 * none.
 */
public interface NodeIpAddressCarrier {

  String getIpv4Address(Coordinator coordinator) throws MoAccessException;

  String getIpv6Address(Coordinator coordinator) throws MoAccessException;
}
