/*
 * Defines the confirm for deleting an Ethernet interface, whose only field is the inherited result
 * code.
 */
package se.elnolia.cello.ipoam.fropxy;

/**
 * Confirm layout: the result code.
 */
public class OsaIpLinkDeleteEthInterfaceConf extends FroResultConf {

    public static final int SIG_NO = OsaEthLinkMgmntProxy.OSA_ETHLINK_SIGNAL_BASE + 3;

    public OsaIpLinkDeleteEthInterfaceConf() {
        super(SIG_NO);
    }
}
