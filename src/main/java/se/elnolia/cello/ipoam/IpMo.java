package se.elnolia.cello.ipoam;

import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.transaction.Coordinator;

/**
 * The Ip MO: it names the interfaces that carry the node's IPv4 and IPv6 address, "" for none.
 */
public interface IpMo {

  String getNodeInterfaceName(Coordinator coordinator) throws MoAccessException;

  String getNodeIpv6InterfaceName(Coordinator coordinator) throws MoAccessException;
}
