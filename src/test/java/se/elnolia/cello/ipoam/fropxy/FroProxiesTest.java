/*
 * Exercises the OSE signal proxies for the DHCP relay FRO and the EthernetLink FRO.
 * DhcprFroProcess and EthLinkFroProcess instances are registered under their process names in
 * OseNameServer and are always unregistered in finally, so a later test does not find them. Both
 * proxies come from instance(), so any subscription or process lookup done in one test may carry
 * over to the next. Requests pass tags, or tag and value pairs, as arrays and return response
 * objects with a result code that getResultMsg turns into text. Indications are built as raw
 * 32-bit words: the FRO id, then tags with values, ended by tag 0.
 */
package se.elnolia.cello.ipoam.fropxy;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import enea.ose.io.SignalOutputStream;
import enea.ose.system.InSignal;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import se.elnolia.cello.fro.DhcprFroProcess;
import se.elnolia.cello.fro.EthLinkFroProcess;
import se.elnolia.cello.moframework.FroNotAccessibleException;
import se.elnolia.cello.support.sigutil.OseNameServer;
import se.elnolia.cello.support.sigutil.PortManager;

public class FroProxiesTest {

    /**
     * The process name given to serviceRemoved to make the DHCP relay proxy drop its current
     * process.
     */
    private static final String DHCPR = "Osa_DhcprFro_proc";

    /**
     * Result code 1, which resultMessages shows prints as CELLO_DHCPR_OK.
     */
    private static final long OK = OsaDhcprFroMgmntProxy.CELLO_DHCPR_OK;

    private final OsaDhcprFroMgmntProxy dhcpr = OsaDhcprFroMgmntProxy.instance();

    /** An indication whose data are the words, as the FRO sends it. */
    private static IpomEthlinkParChd parChd(long... words) throws Exception {
        IpomEthlinkParChd ind = new IpomEthlinkParChd();
        SignalOutputStream os = ind.getSignalOutputStream();
        for (long word : words) {
            // Each word is written as an unsigned 32-bit value, the form in which the indication
            // decodes it.
            os.writeU32(word);
        }
        // Flushed so all words are in the signal before it is read.
        os.flush();
        return ind;
    }

    @Test
    public void parChdDecodesTagsUntilZero() throws Exception {
        // tag 22: 2 units, "ethlink\0"; tag 99 is unknown and carries no value.
        IpomIpFroParChd ind = parChd(7, 3, 1500, 22, 2, 0x6574686CL, 0x696E6B00L, 20, 123, 99,
                0);
        // Must run before the getters; it decodes the words written by parChd.
        ind.initReceive();
        assertEquals(7, ind.getFroId());
        assertEquals(1500, ind.getValue(3));
        assertEquals("ethlink", ind.getValue(22));
        // Tag 20 carries a single number word but reads back as the string "123".
        assertEquals("123", ind.getValue(20));
        // An unknown tag gives null, and decoding still reaches the tags after it.
        assertNull(ind.getValue(99));
        assertNull(ind.getValue(5));
    }

    @Test
    public void dhcprSetThenGet() {
        DhcprFroProcess fro = new DhcprFroProcess();
        OseNameServer.register(fro);
        try {
            // The set array alternates tag and value: tag 0 gets 1 and tag 1 gets 4, which the get
            // of tags 0 and 1 returns as enable and hop threshold.
            assertEquals(OK, dhcpr.sendDhcprFroSetAttributeReq(1, new long[] {0, 1, 1, 4})
                    .getResult());
            OsaDhcprFroGetAttributeRsp get = dhcpr.sendDhcprFroGetAttributeReq(2,
                    new long[] {0, 1});
            assertEquals("CELLO_DHCPR_OK", dhcpr.getResultMsg(get.getResult()));
            assertEquals(1, get.getEnable());
            assertEquals(4, get.getHopTreshold());
        } finally {
            OseNameServer.unregister(fro);
        }
    }

    @Test
    public void dhcprLooksUpProcessOnDemand() {
        DhcprFroProcess first = new DhcprFroProcess();
        DhcprFroProcess second = new DhcprFroProcess();
        long[] tags = {0, 1};
        OseNameServer.register(first);
        try {
            assertNotNull(dhcpr.sendDhcprFroGetAttributeReq(1, tags));
            // Not subscribed yet: only the serviceRemoved notice drops the old process.
            OseNameServer.unregister(first);
            OseNameServer.register(second);
            // Only after this notice does the proxy look up the name again and find second.
            dhcpr.serviceRemoved(DHCPR);
            assertNotNull(dhcpr.sendDhcprFroGetAttributeReq(2, tags));

            // After subscribing, unregistering the process is enough: the next requests return
            // null rather than throwing.
            dhcpr.subscribeService();
            OseNameServer.unregister(second);
            assertNull(dhcpr.sendDhcprFroGetAttributeReq(3, tags));
            assertNull(dhcpr.sendDhcprFroSetAttributeReq(4, tags));
            // The byte[] and long[] overloads also return null with no process.
            assertNull(dhcpr.sendDhcprFroSetAttributeReq(5, new long[] {2}, new byte[16]));
            assertNull(dhcpr.sendDhcprFroSetAttributeReq(6, new long[] {5}, new long[] {1}));
            OseNameServer.register(first);
            // Registering again makes requests work without any serviceRemoved notice.
            assertEquals(OK, dhcpr.sendDhcprFroSetAttributeReq(7, tags).getResult());
        } finally {
            OseNameServer.unregister(first);
            OseNameServer.unregister(second);
        }
    }

    @Test
    public void dhcprUnknownAndReadOnlyTags() {
        DhcprFroProcess fro = new DhcprFroProcess();
        OseNameServer.register(fro);
        try {
            dhcpr.sendDhcprFroSetAttributeReq(1, new long[] {0, 1});
            OsaDhcprFroGetAttributeRsp get = dhcpr.sendDhcprFroGetAttributeReq(2,
                    new long[] {9, 0});
            assertEquals("CELLO_DHCPR_INVALID_ATTRIBUTE_ID", dhcpr.getResultMsg(get.getResult()));
            assertTrue(get.isUnknownTagFound());
            assertEquals(9, get.getUnknownTag());
            assertEquals(1, get.getEnable());
            assertEquals("CELLO_DHCPR_SET_NOT_ALLOWED", dhcpr.getResultMsg(
                    dhcpr.sendDhcprFroSetAttributeReq(3, new long[] {6, 1}).getResult()));
        } finally {
            OseNameServer.unregister(fro);
        }
    }

    @Test
    public void dhcprSetsAddressListAndInterfaceName() {
        DhcprFroProcess fro = new DhcprFroProcess();
        OseNameServer.register(fro);
        try {
            long[] addresses = new long[40];
            for (int i = 0; i < addresses.length; i++) {
                // 40 consecutive values, to show the whole list round-trips.
                addresses[i] = 0xC0A80101L + i;
            }
            assertEquals(OK, dhcpr.sendDhcprFroSetAttributeReq(1, new long[] {5}, addresses)
                    .getResult());
            OsaDhcprFroGetAttributeRsp get = dhcpr.sendDhcprFroGetAttributeReq(2,
                    new long[] {5, 4});
            // Reading tags 5 and 4 returns all 40 words and a count of 40.
            assertArrayEquals(addresses, get.getIpAddress());
            assertEquals(40, get.getNAddresses());

            // Padded with NULs, or cut, to 16 bytes.
            assertEquals(OK, dhcpr.sendDhcprFroSetAttributeReq(3, new long[] {0, 1, 2},
                    "le1".getBytes()).getResult());
            assertArrayEquals(Arrays.copyOf("le1".getBytes(), 16),
                    dhcpr.sendDhcprFroGetAttributeReq(4, new long[] {2}).getIfName());
            // 21 bytes, so only the first 16 are kept.
            byte[] longName = "ethernet-link-0123456".getBytes();
            assertEquals(OK, dhcpr.sendDhcprFroSetAttributeReq(5, new long[] {2}, longName)
                    .getResult());
            assertArrayEquals(Arrays.copyOf(longName, 16),
                    dhcpr.sendDhcprFroGetAttributeReq(6, new long[] {2}).getIfName());
        } finally {
            OseNameServer.unregister(fro);
        }
    }

    @Test
    public void resultMessages() {
        String[] names = {"OK", "ALREADY_EXISTS", "DELETE_NOT_ALLOWED", "SET_NOT_ALLOWED",
            "INVALID_ATTRIBUTE_ID", "INVALID_ATTRIBUTE_VALUE", "DB_ERROR", "GENERAL_ERROR"};
        for (int i = 0; i < names.length; i++) {
            // Codes 1 to 8 map in order to the names above.
            assertEquals("CELLO_DHCPR_" + names[i], dhcpr.getResultMsg(i + 1));
        }
        // Codes outside 1 to 8 print as UNKNOWN RESULT CODE with no colon, while the EthernetLink
        // proxy's form has one.
        assertEquals("UNKNOWN RESULT CODE 0", dhcpr.getResultMsg(0));
        assertEquals("UNKNOWN RESULT CODE 9", dhcpr.getResultMsg(9));
        OsaEthLinkMgmntProxy eth = OsaEthLinkMgmntProxy.instance();
        assertEquals("ETHERNET_LINK_RSP_NOK", eth.getResultMsg(0));
        // For the EthernetLink proxy, 0 is NOK and 1 is OK.
        assertEquals("ETHERNET_LINK_RSP_OK", eth.getResultMsg(1));
        assertEquals("UNKNOWN RESULT CODE: 2", eth.getResultMsg(2));
    }

    @Test
    public void ethLinkCreateSetGetDelete() throws Exception {
        OsaEthLinkMgmntProxy eth = OsaEthLinkMgmntProxy.instance();
        eth.subscribeService();
        EthLinkFroProcess fro = new EthLinkFroProcess();
        OseNameServer.register(fro);
        try {
            // Result 1 is ETHERNET_LINK_RSP_OK.
            assertEquals(1, eth.sendEthLinkCreateReq(11, 1, 2, 1, 1, 0, 100, 1518).getResult());
            // Pairs of tag and value: tag 3 is set to 25 and tag 4 to 7.
            assertEquals(1, eth.sendIpLinkSetAttributeReq(11, 1, new int[] {3, 25, 4, 7})
                    .getResult());
            // Values come back in the order the tags were asked for: 4, then 3.
            assertArrayEquals(new int[] {7, 25},
                    eth.sendIpLinkGetAttributeReq(11, 2, new int[] {4, 3}).getValues());
            assertEquals(OsaEthLinkMgmntProxy.ETHERNET_LINK_RSP_OK,
                    eth.sendEthDeleteReq(11, 1).getResult());
            // Deleting the same interface a second time gives NOK.
            assertEquals(OsaEthLinkMgmntProxy.ETHERNET_LINK_RSP_NOK,
                    eth.sendEthDeleteReq(11, 1).getResult());
        } finally {
            OseNameServer.unregister(fro);
        }
    }

    @Test
    public void ethLinkWithoutProcessOrInterface() throws Exception {
        OsaEthLinkMgmntProxy eth = OsaEthLinkMgmntProxy.instance();
        eth.subscribeService();
        // With no process registered, this proxy throws FroNotAccessibleException on every request
        // instead of returning null as the DHCP relay proxy does.
        assertThrows(FroNotAccessibleException.class,
            () -> eth.sendEthLinkCreateReq(12, 1, 2, 1, 1, 0, 100, 1518));
        assertThrows(FroNotAccessibleException.class, () -> eth.sendEthDeleteReq(12, 1));
        assertThrows(FroNotAccessibleException.class,
            () -> eth.sendIpLinkGetAttributeReq(12, 1, new int[] {3}));
        assertThrows(FroNotAccessibleException.class,
            () -> eth.sendIpLinkSetAttributeReq(12, 1, new int[] {3, 25}));
        EthLinkFroProcess fro = new EthLinkFroProcess();
        OseNameServer.register(fro);
        try {
            // Interface 12 was never created, so the process answers 0 (NOK) with no values.
            OsaIpLinkGetAttributeConf get = eth.sendIpLinkGetAttributeReq(12, 1, new int[] {3});
            assertEquals(0, get.getResult());
            assertEquals(0, get.getValues().length);
            assertEquals(0, eth.sendIpLinkSetAttributeReq(12, 1, new int[] {3, 25}).getResult());
        } finally {
            OseNameServer.unregister(fro);
        }
    }

    @Test
    public void ethLinkIndicationsReachEverySubscription() throws Exception {
        OsaEthLinkMgmntProxy eth = OsaEthLinkMgmntProxy.instance();
        eth.subscribeService();
        List<InSignal> first = new ArrayList<InSignal>();
        List<InSignal> second = new ArrayList<InSignal>();
        // Both subscriptions must receive every signal.
        eth.addSubscription(first::add);
        eth.addSubscription(second::add);
        EthLinkFroProcess fro = new EthLinkFroProcess();
        OseNameServer.register(fro);
        try {
            // An event for interface 13, followed by a parameter-change indication for FRO 13 that
            // sets tag 3 to 1400.
            fro.raiseEvent(13, 2);
            PortManager.instance().receive(parChd(13, 3, 1400, 0));
            for (List<InSignal> got : Arrays.asList(first, second)) {
                // Each list holds both signals in arrival order: the event first, then the
                // indication.
                assertEquals(2, got.size());
                OsaEthlinkEventInd event = (OsaEthlinkEventInd) got.get(0);
                assertEquals(13, event.getNeIfId());
                assertEquals(2, event.getEventId());
                assertEquals(1400, ((IpomEthlinkParChd) got.get(1)).getValue(3));
            }
        } finally {
            OseNameServer.unregister(fro);
        }
    }
}
