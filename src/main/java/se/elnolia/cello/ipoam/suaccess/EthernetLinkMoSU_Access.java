package se.elnolia.cello.ipoam.suaccess;

/**
 * Software upgrade access to the EthernetLink MO: the versions of its persistent data it can take over.
 */
public interface EthernetLinkMoSU_Access {

  String[] getSupportedVersions();
}
