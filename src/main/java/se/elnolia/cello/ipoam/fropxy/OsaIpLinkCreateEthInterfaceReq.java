/*
 * Defines the request that creates an Ethernet interface, sending its nine int fields as U32
 * words.
 */
package se.elnolia.cello.ipoam.fropxy;

/**
 * Request layout: the nine fields as U32s, in constructor order.
 */
public class OsaIpLinkCreateEthInterfaceReq extends FroU32Req {

    public static final int SIG_NO = OsaEthLinkMgmntProxy.OSA_ETHLINK_SIGNAL_BASE;

    public OsaIpLinkCreateEthInterfaceReq(int neIfId, int reserved, int foreignPortNumber,
            int ownPortNumber, int autoNegotiation, int duplexModeFlag, int priorityTagging,
            int speed, int maxFrameLength) {
        // Each int is widened to long; the order of this array is the order on the wire.
        super(SIG_NO, new long[] {neIfId, reserved, foreignPortNumber, ownPortNumber,
                autoNegotiation, duplexModeFlag, priorityTagging, speed, maxFrameLength }, null);
    }
}
