/*
 * Defines the event indication of the EthLink FRO: initReceive reads two U32 words, the interface
 * id and then the event id, into fields that the getters return.
 */
package se.elnolia.cello.ipoam.fropxy;

import enea.ose.io.SignalInputStream;

import java.io.IOException;

import se.elnolia.cello.common.fropxy.FroLockInd;

/**
 * Event indication from the EthLink FRO. Layout: the interface id, then the event id.
 */
public class OsaEthlinkEventInd extends FroLockInd {

    /**
     * Numbered relative to the same base as the other EthLink signals.
     */
    public static final int SIG_NO = OsaEthLinkMgmntProxy.OSA_ETHLINK_SIGNAL_BASE + 8;

    private int neIfId;

    private int eventId;

    public OsaEthlinkEventInd() {
        super(SIG_NO);
    }

    public void initReceive() {
        SignalInputStream is = getSignalInputStream();
        try {
            // Fields must be read in wire order; each U32 is narrowed to int.
            neIfId = (int) is.readU32();
            eventId = (int) is.readU32();
        } catch (IOException e) {
            // An IOException becomes unchecked, since initReceive declares none.
            throw new IllegalStateException(e);
        }
    }

    public int getNeIfId() {
        return neIfId;
    }

    public int getEventId() {
        return eventId;
    }
}
