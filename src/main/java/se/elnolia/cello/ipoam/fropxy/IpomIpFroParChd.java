/*
 * Decodes a parameter-changed indication, signal number 66318, into a FRO id plus parallel lists
 * of attribute tags and values, and answers lookups by tag. initReceive must run before getValue
 * or getFroId: it reads one U32 id, then tag-value pairs until tag 0.
 */
package se.elnolia.cello.ipoam.fropxy;

import enea.ose.io.SignalInputStream;

import java.io.IOException;
import java.util.ArrayList;

import se.elnolia.cello.common.fropxy.FroLockInd;
import se.elnolia.cello.mao.MaoFroTypeConverter;

public class IpomIpFroParChd extends FroLockInd {
    private int froId;

    /**
     * Entry i here pairs with entry i in values; both grow only in initReceive.
     */
    private ArrayList attrTags = new ArrayList();

    private ArrayList values = new ArrayList();

    public IpomIpFroParChd() {
        super(66318);
    }

    @Override
    public void initReceive() {

        SignalInputStream is = getSignalInputStream();
        try {
            froId = (int) is.readU32();
            boolean parseAll = true;
            while (parseAll) {
                int tag = (int) is.readU32();
                switch (tag) {
                    case 3:
                        attrTags.add(new Integer(tag));
                        values.add(new Integer((int) is.readU32()));
                        break;
                    case 22:
                        attrTags.add(new Integer(tag));
                        values.add(MaoFroTypeConverter.byteArray2String(readString(is)));
                        break;
                    case 20:
                        attrTags.add(new Integer(tag));
                        // Tag 20 is kept as a decimal String, e.g. 42 becomes "42", while tag 3
                        // stays an Integer.
                        values.add(new Integer((int) is.readU32()).toString());
                        break;
                    case 0:
                        // tag = 0 indicate the end of instance data read.
                        parseAll = false;
                        break;
                    // Unknown tags read no value, so the next word is taken as a tag.
                    default:
                        break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private byte[] readString(SignalInputStream theIs) throws IOException {
        long len = theIs.readU32();
        // The length counts 4-byte units and is capped so that len * 4 fits an int; e.g. 3 reads
        // 12 bytes.
        if (len < 0 || len > Integer.MAX_VALUE / 4) {
            throw new IOException("String length out of range: " + len);
        }
        // This is int array.
        return theIs.readS8Array((int) len * 4);
    }

    public Object getValue(int attrTag) {

        // For a repeated tag the first match wins; an absent tag gives null.
        int listIndex = attrTags.indexOf(new Integer(attrTag));

        if (listIndex == -1) {
            return null;
        }
        return values.get(listIndex);
    }

    public int getFroId() {
        return froId;
    }
}
