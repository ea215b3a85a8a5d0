/*
 * Singleton proxy that sends DHCP-relay get and set attribute requests to the process registered
 * as Osa_DhcprFro_proc and returns the typed response synchronously. The target process is held in
 * op: it is looked up before a send when unset, refreshed by serviceAdded and cleared by
 * serviceRemoved, so a later send looks it up again. subscribeService registers the name-server
 * observer that drives those two callbacks, and every send returns null when no process can be
 * found.
 */
package se.elnolia.cello.ipoam.fropxy;

import enea.ose.system.InSignal;
import enea.ose.system.OseProcess;

import se.elnolia.cello.common.fropxy.FroProxy;
import se.elnolia.cello.support.debug.MessageLog;
import se.elnolia.cello.support.sigutil.OseNameServer;
import se.elnolia.cello.support.sigutil.PortManager;
import se.elnolia.cello.support.sigutil.SignalHelper;
import se.elnolia.cello.support.sigutil.SignalPort;

public class OsaDhcprFroMgmntProxy extends FroProxy {
    /**
     * Null until a lookup succeeds, and again after serviceRemoved.
     */
    private OseProcess op = null;

    public static final int DISABLED = 0; 
    public static final int ENABLED = 1; 

    // Dhcpr FRO result definitions
    public static final int CELLO_DHCPR_OK = 1;
    public static final int CELLO_DHCPR_ALREADY_EXISTS = 2;
    public static final int CELLO_DHCPR_DELETE_NOT_ALLOWED = 3;
    public static final int CELLO_DHCPR_SET_NOT_ALLOWED = 4;
    public static final int CELLO_DHCPR_INVALID_ATTRIBUTE_ID = 5;
    public static final int CELLO_DHCPR_INVALID_ATTRIBUTE_VALUE = 6;
    public static final int CELLO_DHCPR_DB_ERROR = 7;
    public static final int CELLO_DHCPR_GENERAL_ERROR = 8;

    /**
     * The same name is used for the subscription and for each lookup.
     */
    private static String CELLO_DHCPR_FRO_CLASS_NAME = "Osa_DhcprFro_proc";

    private SignalPort signalPort;

    /**
     * Created on the first call to instance().
     */
    private static OsaDhcprFroMgmntProxy instance = null;

    /**
     * Construct the OsaDhcprFroMgmntProxy.
     */
    private OsaDhcprFroMgmntProxy() {

        signalPort = PortManager.instance();

    }
    
    
    /**
     * Returns null without sending when the process cannot be resolved; otherwise the result of
     * sendAndReceive is cast to the response type.
     */
    public OsaDhcprFroGetAttributeRsp sendDhcprFroGetAttributeReq(long txId, long[] tags) {
  
        if (op == null) {
            if (!init()) {
                return null;
            }
        }

        OsaDhcprFroGetAttributeReq signal = new OsaDhcprFroGetAttributeReq(txId, tags);

        return (OsaDhcprFroGetAttributeRsp) SignalHelper
                .sendAndReceive(op, signal, OsaDhcprFroGetAttributeRsp.class);
    }
    
    
    /**
     * The set overloads differ only in the request constructor used: tags alone, tags with an
     * interface name, or tags with values.
     */
    public OsaDhcprFroSetAttributeRsp sendDhcprFroSetAttributeReq(long txId, long[] tags) {
    	
        if (op == null) {
            if (!init()) {
                return null;
            }
        }

        OsaDhcprFroSetAttributeReq signal = new OsaDhcprFroSetAttributeReq(txId, tags);

        return (OsaDhcprFroSetAttributeRsp) SignalHelper
                .sendAndReceive(op, signal, OsaDhcprFroSetAttributeRsp.class);
    }
    
    
    public OsaDhcprFroSetAttributeRsp sendDhcprFroSetAttributeReq(long txId, long[] tags, byte[] ifName) {
    	
        if (op == null) {
            if (!init()) {
                return null;
            }
        }

        OsaDhcprFroSetAttributeReq signal = new OsaDhcprFroSetAttributeReq(txId, tags, ifName);

        return (OsaDhcprFroSetAttributeRsp) SignalHelper
                .sendAndReceive(op, signal, OsaDhcprFroSetAttributeRsp.class);
    }
 
    public OsaDhcprFroSetAttributeRsp sendDhcprFroSetAttributeReq(long txId, long[] tags, long[] values) {
    	
        if (op == null) {
            if (!init()) {
                return null;
            }
        }

        OsaDhcprFroSetAttributeReq signal = new OsaDhcprFroSetAttributeReq(txId, tags, values);

        return (OsaDhcprFroSetAttributeRsp) SignalHelper
                .sendAndReceive(op, signal, OsaDhcprFroSetAttributeRsp.class);
    }


    
    public void signalReceived(InSignal signal) {

    }

   

    /**
     * Registers this proxy under the FRO name so that serviceAdded and serviceRemoved are called
     * as the process appears and goes.
     */
    public void subscribeService() {

        MessageLog.trace(5, this.getClass(),
                "subscribeService() ");
        OseNameServer.addSubscriptionObserver(CELLO_DHCPR_FRO_CLASS_NAME,
                this);

    }

    public void serviceAdded(String serviceTag) {

        MessageLog.trace(5, this.getClass(),
                "serviceAdded(), serviceTag: " + serviceTag);
        // The boolean from init is ignored here; a failed lookup leaves op null and the next send
        // retries.
        init();

    }
    
    public static OsaDhcprFroMgmntProxy instance() {
        if (instance == null) {
            instance = new OsaDhcprFroMgmntProxy();
        }

        return instance;
    }

    public String getResultMsg(long resultCode) {
        String msg = "";
        // The code is cast to int before matching, e.g. 7 gives CELLO_DHCPR_DB_ERROR and 9 gives
        // "UNKNOWN RESULT CODE 9".
        switch ((int)resultCode) {
            case CELLO_DHCPR_OK:
                msg = "CELLO_DHCPR_OK";
                break;
            case CELLO_DHCPR_ALREADY_EXISTS:
                msg = "CELLO_DHCPR_ALREADY_EXISTS";
                break;
            case CELLO_DHCPR_DELETE_NOT_ALLOWED:
                msg = "CELLO_DHCPR_DELETE_NOT_ALLOWED";
                break;
            case CELLO_DHCPR_SET_NOT_ALLOWED:
                msg = "CELLO_DHCPR_SET_NOT_ALLOWED";
                break;
            case CELLO_DHCPR_INVALID_ATTRIBUTE_ID:
                msg = "CELLO_DHCPR_INVALID_ATTRIBUTE_ID";
                break;
            case CELLO_DHCPR_INVALID_ATTRIBUTE_VALUE:
                msg = "CELLO_DHCPR_INVALID_ATTRIBUTE_VALUE";
                break;
            case CELLO_DHCPR_DB_ERROR:
                msg = "CELLO_DHCPR_DB_ERROR";
                break;
            case CELLO_DHCPR_GENERAL_ERROR:
                msg = "CELLO_DHCPR_GENERAL_ERROR";
                break;
            default:
                msg = "UNKNOWN RESULT CODE " + resultCode;
        }

        return msg;
    }


    public void serviceRemoved(String serviceTag) {

        MessageLog.trace(5, this.getClass(),
                "serviceRemoved(), serviceTag: " + serviceTag);
        // Clearing op makes the next send look the process up again instead of using the removed
        // one.
        op = null;
        super.serviceRemoved(serviceTag);

    }

    private boolean init() {

        // op is overwritten even when the lookup fails, so a null result also drops any earlier
        // process.
        op = OseNameServer.lookup(CELLO_DHCPR_FRO_CLASS_NAME);

        if (op == null) {
            MessageLog.trace(5, this.getClass(),
                    "init() , op = null ");
            return false;
        }

        MessageLog.trace(5, this.getClass(), "init() , op: "
                + op.getPID());

        return true;
    }
}
