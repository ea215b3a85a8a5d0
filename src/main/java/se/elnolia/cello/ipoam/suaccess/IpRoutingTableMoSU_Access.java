package se.elnolia.cello.ipoam.suaccess;

/**
 * Software upgrade access to the IpRoutingTable MO: the versions of its persistent data it can take over.
 */
public interface IpRoutingTableMoSU_Access {

  String[] getSupportedVersions();
}
