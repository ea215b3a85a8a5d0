package se.elnolia.cello.ipoam.fropxy;

import enea.ose.io.SignalInputStream;

import java.io.IOException;

/**
 * Confirm layout: the result code, the number of values, then the values in the order their tags
 * were asked for.
 */
public class OsaIpLinkGetAttributeConf extends FroResultConf {

    public static final int SIG_NO = OsaEthLinkMgmntProxy.OSA_ETHLINK_SIGNAL_BASE + 5;

    private int[] values;

    public OsaIpLinkGetAttributeConf() {
        super(SIG_NO);
    }

    protected void readRest(SignalInputStream is) throws IOException {
        values = new int[(int) is.readU32()];
        for (int i = 0; i < values.length; i++) {
            values[i] = (int) is.readU32();
        }
    }

    public int[] getValues() {
        return values;
    }
}
