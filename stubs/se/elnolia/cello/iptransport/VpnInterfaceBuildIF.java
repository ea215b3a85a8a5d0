// Stand-in for the node platform's interface of a VPN interface MO.
package se.elnolia.cello.iptransport;

import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.transaction.Coordinator;

public interface VpnInterfaceBuildIF {

  int getNetworkPrefixLength(Coordinator coordinator) throws MoAccessException;
}
