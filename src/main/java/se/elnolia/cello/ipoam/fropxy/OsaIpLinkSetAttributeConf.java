/*
 * Defines the confirm for setting link attributes, whose only field is the inherited result code.
 */
package se.elnolia.cello.ipoam.fropxy;

/**
 * Confirm layout: the result code.
 */
public class OsaIpLinkSetAttributeConf extends FroResultConf {

    public static final int SIG_NO = OsaEthLinkMgmntProxy.OSA_ETHLINK_SIGNAL_BASE + 7;

    public OsaIpLinkSetAttributeConf() {
        super(SIG_NO);
    }
}
