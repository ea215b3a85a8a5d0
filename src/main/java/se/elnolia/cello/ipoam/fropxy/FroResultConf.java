package se.elnolia.cello.ipoam.fropxy;

import enea.ose.io.SignalInputStream;
import enea.ose.system.UnlinkedSignal;

import java.io.IOException;

/**
 * A confirm signal that starts with the FRO's result code; a subclass reads what follows.
 */
public class FroResultConf extends UnlinkedSignal {

    private long result;

    protected FroResultConf(int sigNo) {
        super(sigNo);
    }

    public long getResult() {
        return result;
    }

    public void initReceive() {
        SignalInputStream is = getSignalInputStream();
        try {
            result = is.readU32();
            readRest(is);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    protected void readRest(SignalInputStream is) throws IOException {
    }
}
