package se.elnolia.cello.ipoam.fropxy;

import java.util.Arrays;

/**
 * Request layout: the transaction id, then each tag as a U32, in array order; tags holds
 * tag/value pairs and may end with the tag of the interface name (2), then the 16-byte name, or
 * with the tag of the address list (5), then the count and the addresses.
 */
public class OsaDhcprFroSetAttributeReq extends FroU32Req {

    public static final int SIG_NO = 66869;

    public OsaDhcprFroSetAttributeReq(long txId, long[] tags) {
        super(SIG_NO, join(new long[] {txId }, tags), null);
    }

    /** The name is cut or padded with NULs to 16 bytes. */
    public OsaDhcprFroSetAttributeReq(long txId, long[] tags, byte[] ifName) {
        super(SIG_NO, join(new long[] {txId }, tags), Arrays.copyOf(ifName, 16));
    }

    public OsaDhcprFroSetAttributeReq(long txId, long[] tags, long[] values) {
        super(SIG_NO, join(new long[] {txId }, tags, new long[] {values.length }, values), null);
    }
}
