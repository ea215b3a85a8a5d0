package se.elnolia.cello.ipoam;

import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.transaction.Coordinator;

/**
 * An IP interface MO: the prefix length of the network it is attached to.
 */
public interface IpInterfaceBuildIF {

  int getNetworkPrefixLength(Coordinator coordinator) throws MoAccessException;
}
