package se.elnolia.cello.ipoam.fropxy;

/**
 * Request layout: the interface id, the number of attributes, then that many tags.
 */
public class OsaIpLinkGetAttributeReq extends FroU32Req {

    public static final int SIG_NO = OsaEthLinkMgmntProxy.OSA_ETHLINK_SIGNAL_BASE + 4;

    public OsaIpLinkGetAttributeReq(int neIfId, int numOfAttributes, int[] tags) {
        super(SIG_NO, join(new long[] {neIfId, numOfAttributes }, words(tags, numOfAttributes)),
                null);
    }
}
