/*
 * Decodes the DHCP-relay get-attribute response, signal number 66868: a result word, then up to
 * eight tag-value entries that fill the typed fields read by the getters. initReceive reads the
 * result first, then switches on each tag to decide how much its value takes, stopping at tag -1
 * or after eight tags. Fields whose tags never arrive keep their defaults, 0 or null.
 */
package se.elnolia.cello.ipoam.fropxy;

import enea.ose.io.SignalInputStream;
import enea.ose.system.UnlinkedSignal;

import java.io.IOException;

public class OsaDhcprFroGetAttributeRsp extends UnlinkedSignal {

    // sig-no definition
    public static final int SIG_NO = 66868;
    
    // sender-provided
    private long result;
    private long[] conftags ;

    private long enable;
    private long hopThreshold;
    private byte[] ifName;
    private long ifState;
    private long nAddresses;
    // variable length
    private long[] ipAddress;
    private long froOperationalState;
    private long dhcpOperationalState;
    private boolean unknownTagFound=false;
    private int unknownTag;

    public OsaDhcprFroGetAttributeRsp() {
        super(SIG_NO);
    }

    public int getSignalNumber() {
        return SIG_NO;
    }
    
    public long getResult()
    {
        return this.result;
    }

    public void initReceive() 
    {
        SignalInputStream is = getSignalInputStream();
        
        try {
            
            result = is.readU32();
            
            // Loop reading both tags and values; tag -1 ends the list.
            boolean flagTagReception = true;
            // i steps by 2 up to 16, so at most eight tags are read; a list without -1 ends after
            // the eighth without error.
            for(int i=0; i<16 && flagTagReception ; i+=2)
            {
                // The U32 is cast to int, so the all-ones word reads as -1 and matches the end
                // case.
                int tag = (int) is.readU32();
	            switch (tag)
	            {
		            case 0:
		                enable = is.readU32();
		                break;
		                
		            case 1:
		                hopThreshold = is.readU32();
		                break;
		                
		            case 2:
		                // The interface name is a fixed 16-byte field.
		                ifName = is.readS8Array(16);
		                break;
		                
		            case 3:
		                ifState = is.readU32();
		                break;
		                
		            case 4:
		                // For time being just read 
		                nAddresses = is.readU32();
		                break;
		            
		            case 5:
		                // Tag 5 carries the count and then that many U32 addresses.
		                nAddresses = is.readU32();
		                
		                // Read the number of IP Addresses and then read them
		                ipAddress = readAddresses(is, nAddresses);
		                break;
		             
		            case 6:
		                froOperationalState = is.readU32();
		                break;
		                
		            case 7:
		                dhcpOperationalState = is.readU32();
		                break;
		            
		            case -1:
		            	flagTagReception = false;
		            	break;
		            	
		            default:
		            	// Unknown tags read no value, and only the last one seen is kept in
		            	// unknownTag.
		            	unknownTagFound=true;
		            	unknownTag=tag;	
	            }
                
            }   //End For
            
            
            
        } catch (IOException e) {
            // Read failures surface as an unchecked exception, since initReceive declares none.
            throw new IllegalStateException(e);
        }
    }

    public void initSend() {

    }

    /**
     * Reads count U32 words into an array of exactly count length: the buffer starts at min(count,
     * 16) and doubles, capped at count, so 40 grows 16, 32, 40; a count of 0 returns an empty
     * array.
     */
    private long[] readAddresses(SignalInputStream is, long count) throws IOException {
        if (count < 0 || count > Integer.MAX_VALUE) {
            throw new IOException("Address count out of range: " + count);
        }
        long[] buf = new long[(int) Math.min(count, 16L)];
        int n = 0;
        while (n < count) {
            if (n == buf.length) {
                long[] grown = new long[(int) Math.min(count, 2L * buf.length)];
                System.arraycopy(buf, 0, grown, 0, n);
                buf = grown;
            }
            buf[n++] = is.readU32();
        }
        return buf;
    }
    
    public long getEnable() {
        return enable;
    }
    
    public long getHopTreshold() {
        return hopThreshold;
    }
    
    public byte[] getIfName() {
        return ifName;
    }

    public long getIfState() {
        return ifState;
    }
    
    public long getNAddresses() {
        return nAddresses;
    }
    
    public long[] getIpAddress() {
            return this.ipAddress;
    }
    
    public long getFroOperationalState() {
        return froOperationalState;
    }
    
    public long getDhcpOperationalState() {
        return dhcpOperationalState;
    }

    public boolean isUnknownTagFound() {
        return unknownTagFound;
    }

    public int getUnknownTag() {
        return unknownTag;
    }
}
