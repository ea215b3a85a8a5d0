package se.elnolia.cello.ipoam.fropxy;

/**
 * Request layout: the interface id, the transaction id, then tag/value pairs.
 */
public class OsaIpLinkSetAttributeReq extends FroU32Req {

    public static final int SIG_NO = OsaEthLinkMgmntProxy.OSA_ETHLINK_SIGNAL_BASE + 6;

    public OsaIpLinkSetAttributeReq(int neIfId, int txID, int[] tagsAndValues) {
        super(SIG_NO, join(new long[] {neIfId, txID },
                words(tagsAndValues, tagsAndValues.length)), null);
    }
}
