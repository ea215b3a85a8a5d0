/*
 * Defines the confirm for creating an Ethernet interface, whose only field is the inherited result
 * code.
 */
package se.elnolia.cello.ipoam.fropxy;

/**
 * Confirm layout: the result code.
 */
public class OsaIpLinkCreateEthInterfaceConf extends FroResultConf {

    public static final int SIG_NO = OsaEthLinkMgmntProxy.OSA_ETHLINK_SIGNAL_BASE + 1;

    public OsaIpLinkCreateEthInterfaceConf() {
        super(SIG_NO);
    }
}
