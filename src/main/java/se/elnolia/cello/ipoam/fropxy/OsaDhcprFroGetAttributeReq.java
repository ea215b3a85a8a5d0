/*
 * Builds the outgoing DHCP-relay get-attribute request, signal number 66867, whose body is a
 * transaction id followed by one U32 per requested tag.
 */
package se.elnolia.cello.ipoam.fropxy;

import enea.ose.io.SignalOutputStream;
import enea.ose.system.UnlinkedSignal;

import java.io.IOException;

public class OsaDhcprFroGetAttributeReq extends UnlinkedSignal {

    // sig-no definition
    public static final int SIG_NO = 66867;
    
    // receiver-provided
    private long txId;
    private long[] conftags ;

    // variable length
    private long[] ipAddressArray;
    private byte[] ifNameByteArray;
    

    /**
     * This form leaves the tag array null, so initSend needs the two-argument constructor.
     */
    public OsaDhcprFroGetAttributeReq() {
        super(SIG_NO);
    }
   
    public OsaDhcprFroGetAttributeReq(long txId, long[] tags) {
        super(SIG_NO);
        this.txId=txId;
        // The tags are copied element by element, so later changes to the caller's array do not
        // reach the signal.
        this.conftags = new long[tags.length];
        
        for(int i=0; i<tags.length; i++)
            this.conftags[i] = tags[i];
    }

    public int getSignalNumber() {
        return SIG_NO;
    }

    public void initReceive() {
    }

    public void initSend() {
        SignalOutputStream os = getSignalOutputStream();
               
        try {
            
            os.writeU32(txId);
            
            // No tag count is written; the body is just txId followed by the tags in order.
            for(int i=0; i<this.conftags.length; i++)
                os.writeU32(conftags[i]);
            os.flush();
            
        } catch (IOException e) {
            
        }
    }

}
