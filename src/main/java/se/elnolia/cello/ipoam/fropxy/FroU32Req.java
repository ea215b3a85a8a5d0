package se.elnolia.cello.ipoam.fropxy;

import enea.ose.io.SignalOutputStream;
import enea.ose.system.UnlinkedSignal;

import java.io.IOException;

/**
 * A request signal whose fields are U32 words, sent in order, then an optional byte field.
 */
public class FroU32Req extends UnlinkedSignal {

    private final long[] words;

    private final byte[] bytes;

    protected FroU32Req(int sigNo, long[] words, byte[] bytes) {
        super(sigNo);
        this.words = words;
        this.bytes = bytes;
    }

    /** The words of each part, one after the other. */
    protected static long[] join(long[]... parts) {
        int length = 0;
        for (int i = 0; i < parts.length; i++) {
            length += parts[i].length;
        }
        long[] words = new long[length];
        int at = 0;
        for (int i = 0; i < parts.length; i++) {
            System.arraycopy(parts[i], 0, words, at, parts[i].length);
            at += parts[i].length;
        }
        return words;
    }

    /** The first count ints as U32 words. */
    protected static long[] words(int[] values, int count) {
        long[] words = new long[count];
        for (int i = 0; i < count; i++) {
            words[i] = values[i];
        }
        return words;
    }

    public void initSend() {
        SignalOutputStream os = getSignalOutputStream();
        try {
            for (int i = 0; i < words.length; i++) {
                os.writeU32(words[i]);
            }
            if (bytes != null) {
                os.writeS8Array(bytes);
            }
            os.flush();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
