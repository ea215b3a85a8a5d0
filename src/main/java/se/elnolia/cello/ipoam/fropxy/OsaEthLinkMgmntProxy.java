/*
 * Singleton proxy for the Ethernet-link FRO process registered as Osa_EthLinkFro_proc: it sends
 * create, delete and get/set attribute requests and waits for the matching confirmation. The
 * constructor subscribes to two indication signal types through CmaPortManager, and signalReceived
 * hands incoming ones to FroSignalHandling. Each request obtains the FRO process from a PVSession
 * that only subscribeService creates, so subscribeService must have run before any send.
 */
package se.elnolia.cello.ipoam.fropxy;

import enea.ose.system.AttachSignal;
import enea.ose.system.InSignal;
import enea.ose.system.OseProcess;
import enea.ose.system.Signal;

import se.elnolia.cello.common.fropxy.CmaPortManager;
import se.elnolia.cello.common.fropxy.FroProxy;
import se.elnolia.cello.common.fropxy.FroReqU32U32;
import se.elnolia.cello.common.fropxy.FroSignalHandling;
import se.elnolia.cello.moframework.FroNotAccessibleException;
import se.elnolia.cello.session.PVSession;
import se.elnolia.cello.support.sigutil.SignalHelper;

public class OsaEthLinkMgmntProxy extends FroProxy {

    public static final int ETHERNET_LINK_RSP_NOK = 0;
    public static final int ETHERNET_LINK_RSP_OK = 1;

    /**
     * The delete request uses this base plus 2 as its signal number.
     */
    static final int OSA_ETHLINK_SIGNAL_BASE = 0x000102A0;

    private static String CELLO_ETH_LINK_CLASS_NAME = "Osa_EthLinkFro_proc";

    /**
     * Set only by subscribeService; the send methods use it without a null check.
     */
    private PVSession session = null;

    private static OsaEthLinkMgmntProxy instance = null;

    /**
     * Construct the OsaEthLinkMgmntProxy.
     */
    private OsaEthLinkMgmntProxy(String serviceName, String pvFirstWanted,
            String pvSecondWanted, String pvThirdWanted, String moType) {

        // These fields are declared at the end of the class and feed the PVSession built in
        // subscribeService.
        this.serviceName = serviceName;
        this.pvFirstWanted = pvFirstWanted;
        this.pvSecondWanted = pvSecondWanted;
        this.pvThirdWanted = pvThirdWanted;
        this.moType = moType;

        // Registered here so that these indications reach signalReceived once the port manager
        // delivers them.
        CmaPortManager.instance().addSignalObserver(this,
                OsaEthlinkEventInd.class);

        CmaPortManager.instance().addSignalObserver(this,
                IpomEthlinkParChd.class);
    }

    /**
     * Send EthLink creation request to the FRO.
     * 
     * @throws FroNotAccessibleException
     */
    public OsaIpLinkCreateEthInterfaceConf sendEthLinkCreateReq(int neIfId,
            int foreignPortNumber, int ownPortNumber, int autoNegotiation,
            int duplexModeFlag, int priorityTagging,
            int speed, int maxFrameLength) throws FroNotAccessibleException {

        // The second request argument is fixed at 0; the other arguments are passed through in
        // order.
        OsaIpLinkCreateEthInterfaceReq signal = new OsaIpLinkCreateEthInterfaceReq(
                neIfId, 0, foreignPortNumber, ownPortNumber,
                autoNegotiation, duplexModeFlag, priorityTagging,
                speed, maxFrameLength);

        // The process is resolved through the session on every call rather than cached in this
        // proxy.
        OseProcess op = session.obtainSession().getFroProcess();

        return (OsaIpLinkCreateEthInterfaceConf) SignalHelper
                .sendAndReceive(
                        op,
                        signal,
                        OsaIpLinkCreateEthInterfaceConf.class);
    }

    /**
     * Send EthLink deletion request to the FRO.
     * 
     * @param neIfId
     * @throws FroNotAccessibleException
     */
    public OsaIpLinkDeleteEthInterfaceConf sendEthDeleteReq(int neIfId,
            int foreignPortNumber) throws FroNotAccessibleException {

        // A generic two-word request carries the interface id and foreign port number under the
        // delete signal number.
        FroReqU32U32 signal = new FroReqU32U32(OSA_ETHLINK_SIGNAL_BASE + 2, neIfId,
                foreignPortNumber);

        OseProcess op = session.obtainSession().getFroProcess();

        return (OsaIpLinkDeleteEthInterfaceConf) SignalHelper
                .sendAndReceive(
                        op,
                        signal,
                        OsaIpLinkDeleteEthInterfaceConf.class);
    }

    /**
     * This one constructs an OsaIpLinkGetAttributeReq and sends it to the IPOM.
     * Waits the get response (unlinked signal) and returns it, or null when
     * no response or an attach signal was received.
     */
    public OsaIpLinkGetAttributeConf sendIpLinkGetAttributeReq(int neIfId,
            int numOfAttributes, int[] theLossTresholds)
            throws FroNotAccessibleException {

        OsaIpLinkGetAttributeReq signal = new OsaIpLinkGetAttributeReq(neIfId,
                numOfAttributes, theLossTresholds);
        OseProcess op = session.obtainSession().getFroProcess();

        // Unlike the other requests this uses the attached variant with the helper's default
        // timeout, so it may get back null or an AttachSignal instead of the confirmation.
        Signal signalReceived = SignalHelper
                .sendAndReceiveAttachedClean(op, signal,
                        OsaIpLinkGetAttributeConf.class, SignalHelper
                                .getTimeOut());

        // Both cases become null for the caller, so a null return means no usable confirmation
        // arrived.
        if (signalReceived == null || (signalReceived instanceof AttachSignal)) {

            return null;
        } else {

            return (OsaIpLinkGetAttributeConf) signalReceived;
        }
    }

    /**
     * This one sends the OsaIpLinkSetAttributeReq to the IPOM. Waits the
     * response (unlinked signal) and returns it.
     */
    public OsaIpLinkSetAttributeConf sendIpLinkSetAttributeReq(int neIfId,
            int txID, int[] theLossTresholdsAndValues)
            throws FroNotAccessibleException {

        OsaIpLinkSetAttributeReq signal = new OsaIpLinkSetAttributeReq(neIfId,
                txID, theLossTresholdsAndValues);

        OseProcess op = session.obtainSession().getFroProcess();

        return (OsaIpLinkSetAttributeConf) SignalHelper
                .sendAndReceive(
                        op,
                        signal,
                        OsaIpLinkSetAttributeConf.class);
    }

    /**
     * Dynamically returns the FRO instance.
     * 
     * @return The FRO instance
     */
    public static OsaEthLinkMgmntProxy instance() {
        if (instance == null) {
            // Protocol versions are passed in preference order, the latest (R3A), then R2A, then
            // R1A, with "EthernetLink" as the managed object type.
            instance = new OsaEthLinkMgmntProxy(CELLO_ETH_LINK_CLASS_NAME,
                    PROTOCOL_VERSION_LATEST, PROTOCOL_VERSION_CELLO_R2A,
                    PROTOCOL_VERSION_CELLO_R1A, "EthernetLink");
        }
        return instance;
    }

    /**
     * @see se.elnolia.cello.common.fropxy.FroProxy#signalReceived(enea.ose.system.InSignal)
     */
    public void signalReceived(InSignal signal) {
        // Dispatch is delegated together with the subscriptions held by the base class.
        FroSignalHandling.run(signal, subscriptions, this.getClass());
    }

    /**
     * Get a text based on the result.
     * 
     * @param resultCode
     *            the result code
     */
    public String getResultMsg(int resultCode) {
        String msg = "";
        // Maps 1 to ETHERNET_LINK_RSP_OK and 0 to ETHERNET_LINK_RSP_NOK; any other value, e.g. 5,
        // gives "UNKNOWN RESULT CODE: 5".
        switch (resultCode) {
        case OsaEthLinkMgmntProxy.ETHERNET_LINK_RSP_NOK:
            msg = "ETHERNET_LINK_RSP_NOK";
            break;
        case OsaEthLinkMgmntProxy.ETHERNET_LINK_RSP_OK:
            msg = "ETHERNET_LINK_RSP_OK";
            break;
        default:
            msg = "UNKNOWN RESULT CODE: " + resultCode;
        }

        return msg;
    }

    /**
     * @see se.elnolia.cello.common.fropxy.FroProxy#subscribeService()
     */
    public void subscribeService() {
        // Calling this again replaces the session, so later sends use the new one.
        session = new PVSession(serviceName, pvFirstWanted, pvSecondWanted,
                pvThirdWanted, moType, 3073);
    }

    /**
     * @see se.elnolia.cello.common.fropxy.FroProxy#serviceAdded(java.lang.String)
     */
    public void serviceAdded(String serviceTag) {

    }

    /**
     * @see se.elnolia.cello.common.fropxy.FroProxy#serviceRemoved(java.lang.String)
     */
    public void serviceRemoved(String serviceTag) {

    }

    private String serviceName;
    private String pvFirstWanted;
    private String pvSecondWanted;
    private String pvThirdWanted;
    private String moType;

    private static final String PROTOCOL_VERSION_CELLO_R3A = "R3A";
    private static final String PROTOCOL_VERSION_CELLO_R2A = "R2A";
    private static final String PROTOCOL_VERSION_CELLO_R1A = "R1A";
    /**
     * Changing this constant changes the first protocol version requested in instance().
     */
    private static final String PROTOCOL_VERSION_LATEST = PROTOCOL_VERSION_CELLO_R3A;

}
