package se.elnolia.cello.ipoam;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;

import org.junit.Test;
import org.junit.function.ThrowingRunnable;

import se.elnolia.cello.fro.RoutingTableFro;
import se.elnolia.cello.mao.ConfigurationMismatchException;
import se.elnolia.cello.mao.IllegalAttributeValueException;
import se.elnolia.cello.mao.IpFormatException;
import se.elnolia.cello.mao.OperationNotAllowedException;
import se.elnolia.cello.moframework.*;
import se.elnolia.cello.transaction.Coordinator;

public class IpRoutingTableMoImplTest {

	/**
	 * Same member names and order as StructStaticRoute.ELEMENT_NAMES; index i names the field
	 * whose type error the deletion test expects.
	 */
	private static final String[] SR = { "destinationIpAddr", "destinationNetworkMask",
			"nextHopIpAddr", "routeMetric", "redistribute" };
	private static final String CONNECTED = "10.1.1.0 255.255.255.0 onlink 0 1 le1 FALSE active";
	private static final String ROUTE = "{destinationIpAddr=192.168.5.0, destinationNetworkMask="
			+ "255.255.255.0, nextHopIpAddr=10.1.1.1, routeMetric=3, redistribute=false}";
	/**
	 * Static so the roots rt1, rt2, ... stay distinct across test instances.
	 */
	private static int roots;
	private final Coordinator tx = new Coordinator();

	private IpMoImpl ip() throws Exception {
		return new IpMoImpl(new ManagedObject(null, "ManagedElement", "rt" + ++roots), "1", tx);
	}

	private static RoutingTableFro fro() throws Exception {
		// A new FRO on every call, so no two tables share route state.
		return new RoutingTableFro("le1", "10.1.1.5", 24);
	}

	private IpRoutingTableMoImpl table(ManagedObject ip) throws Exception {
		return IpRoutingTableMoImpl.create(ip, "1", fro(), tx);
	}

	private IpRoutingTableMoImpl table() throws Exception {
		return table(ip());
	}

	private void add(IpRoutingTableMoImpl t, String ip, String mask, String hop) throws Exception {
		// Metric 3 and redistribute false are fixed, matching ROUTE.
		t.actionAddStaticRoute(ip, mask, hop, 3, false, tx);
	}

	private static Struct route(Object... values) {
		return new StructImpl(SR, values);
	}

	private static MoData stored(ManagedObject ip, int revision, Attribute... attributes) {
		// The table's DN under ip, with its own Coordinator; the revision set below decides
		// whether the rebuild constructor accepts the data.
		MoData data = new MoData(ip + ",IpRoutingTable=1", "IpRoutingTable", true, new Coordinator());
		for (Attribute a : attributes)
			data.registerPersistentAttr(a);
		data.setRevision(revision);
		return data;
	}

	private static Attribute label() {
		// The stored label the rebuilt table must report instead of the empty default.
		return new StringAttribute("userLabel", true, "stored");
	}

	private static Attribute resource() {
		// resourceId is the other attribute the rebuild constructor requires.
		return new LongAttribute("resourceId", false, 1);
	}

	private static String printed(ThrowingRunnable call) throws Throwable {
		PrintStream out = System.out;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		System.setOut(new PrintStream(bytes, true));
		try {
			call.run();
		} finally {
			System.setOut(out);
		}
		// trim drops the trailing line break so a single AVC line compares as a whole string.
		return bytes.toString().trim();
	}

	@Test
	public void createJoinsTheTreeAndRebuildRestoresStoredData() throws Exception {
		IpMoImpl ip = ip();
		IpRoutingTableMoImpl t = table(ip);
		assertSame(t, MoRepository.instance().lookup(ip + ",IpRoutingTable=1"));
		assertEquals("", t.getUserLabel(tx));
		// A new table counts only the FRO's connected route.
		assertEquals(1, t.actionNumberOfRoutes(tx));
		IpMoImpl ip2 = ip();
		// Revision 3000 is accepted; the rebuilt table registers under ip2 by itself.
		IpRoutingTableMoImpl r = new IpRoutingTableMoImpl(stored(ip2, 3000, label(), resource()), fro());
		assertSame(r, MoRepository.instance().lookup(ip2 + ",IpRoutingTable=1"));
		assertEquals("stored", r.getUserLabel(tx));
		assertEquals("1\n" + CONNECTED, r.actionListRoutes(tx));
		// The rebuilt table counts as ip2's table, so create() under ip2 is refused.
		assertThrows(OperationNotAllowedException.class, () -> table(ip2));
	}

	@Test
	public void deleteIsRefusedAndDeleteMoRemovesTableAndData() throws Exception {
		IpMoImpl ip = ip();
		IpRoutingTableMoImpl t = table(ip);
		// A plain delete is refused; only deleteMo removes the table.
		assertThrows(UndeletableMoException.class, () -> t.delete(tx));
		t.deleteMo(tx);
		for (MoIterator i = MoRepository.instance().lookupType("IpRoutingTable"); i.hasMoreElements();)
			assertNotSame(t, i.nextMo());
		MoData data = stored(ip, 3000, label(), resource());
		// A table rebuilt over the same Ip and removed with deleteMo also clears its stored
		// attributes.
		new IpRoutingTableMoImpl(data, fro()).deleteMo(tx);
		assertNull(data.getAttribute("userLabel"));
		assertNull(data.getAttribute("resourceId"));
		// With both tables gone, a new one can be created under ip.
		assertNotNull(table(ip));
	}

	@Test
	public void userLabelIsKeptAndChecked() throws Exception {
		IpRoutingTableMoImpl t = table();
		// 128 characters is the longest label accepted.
		String max = "x".repeat(128);
		t.setUserLabel(max, tx);
		assertEquals(max, t.getUserLabel(tx));
		assertThrows(WrongAttributeTypeException.class, () -> t.setAttribute("userLabel", 5, tx));
		assertThrows(ValueOutOfRangeException.class, () -> t.setUserLabel(max + "x", tx));
		// The refused 129-character label left the old value in place.
		assertEquals(max, t.getUserLabel(tx));
	}

	@Test
	public void staticRoutesAreSetAndReadThroughTheFro() throws Exception {
		IpRoutingTableMoImpl t = table();
		t.setStaticRoutes(new Struct[] { route("192.168.5.0", "255.255.255.0", "10.1.1.1", 3, false),
				route("172.16.0.9", "255.255.255.255", "10.1.1.2", 1, true) }, tx);
		assertEquals("[" + ROUTE + ", {destinationIpAddr=172.16.0.9, destinationNetworkMask=255.255.255.255, "
				+ "nextHopIpAddr=10.1.1.2, routeMetric=1, redistribute=true}]",
				Arrays.toString(t.getStaticRoutes(tx)));
		assertThrows(WrongAttributeTypeException.class, () -> t.setAttribute("staticRoutes", "x", tx));
		// null clears every static route.
		t.setStaticRoutes(null, tx);
		assertEquals(0, t.getStaticRoutes(tx).length);
		// Only the connected route is left.
		assertEquals(1, t.actionNumberOfRoutes(tx));
	}

	@Test
	public void addListAndDeleteStaticRoute() throws Throwable {
		IpRoutingTableMoImpl t = table();
		String before = t.actionListRoutes(tx);
		assertEquals("1\n" + CONNECTED, before);
		String avc = "AVC " + t + " staticRoutes=";
		// Adding prints one AVC line with the whole new staticRoutes list.
		assertEquals(avc + "[" + ROUTE + "]",
				printed(() -> add(t, "192.168.5.0", "255.255.255.0", "10.1.1.1")));
		assertEquals("2\n" + CONNECTED + "\n192.168.5.0 255.255.255.0 10.1.1.1 3 2 le1 FALSE active",
				t.actionListRoutes(tx));
		// Listing index 1 is the static route; the connected route at index 0 cannot be deleted.
		assertArrayEquals(new int[] { 1 }, t.getIndexOfDeletableStaticRoutes(tx));
		// Deleting the only static route prints an empty list.
		assertEquals(avc + "[]", printed(() -> t.actionDeleteStaticRoute(
				route("192.168.5.0", "255.255.255.0", "10.1.1.1", 3, false), tx)));
		assertEquals(before, t.actionListRoutes(tx));
		assertArrayEquals(new int[0], t.getIndexOfDeletableStaticRoutes(tx));
	}

	@Test
	public void modifyReplacesTheStaticRoute() throws Exception {
		IpRoutingTableMoImpl t = table();
		add(t, "192.168.5.0", "255.255.255.0", "10.1.1.1");
		// The route to modify is named by all five of its fields.
		t.actionModifyStaticRoute(route("192.168.5.0", "255.255.255.0", "10.1.1.1", 3, false),
				route("192.168.6.0", "255.255.254.0", "10.1.1.2", 4, true), tx);
		assertEquals("[{destinationIpAddr=192.168.6.0, destinationNetworkMask=255.255.254.0, "
				+ "nextHopIpAddr=10.1.1.2, routeMetric=4, redistribute=true}]",
				Arrays.toString(t.getStaticRoutes(tx)));
	}

	@Test
	public void entriesAreReadFromTheCacheFilledByNumberOfRoutes() throws Exception {
		IpRoutingTableMoImpl t = table();
		t.actionAddStaticRoute("192.168.5.0", "255.255.255.0", "10.1.1.1", 3, true, tx);
		// Until actionNumberOfRoutes has filled the cache, even index 0 is refused.
		assertThrows(InvalidIndexException.class, () -> t.actionGetRoutingTableEntry(0, tx));
		assertEquals(2, t.actionNumberOfRoutes(tx));
		Struct e = t.actionGetRoutingTableEntry(1, tx);
		// Getters read the entry fields in listing order: interface le1, metric 3, route type 2,
		// and redistribute true as added.
		assertEquals(Arrays.asList("192.168.5.0", "255.255.255.0", "10.1.1.1", "le1", 3, 2, true, true),
				Arrays.asList(t.getValueForDestinationIpAddr(e), t.getValueForDestinationNetworkMask(e),
						t.getValueForNextHopIpAddr(e), t.getValueForInterfaceName(e),
						t.getValueForRouteMetric(e), t.getValueForRouteType(e),
						t.getValueForRedistribute(e), t.getValueForActive(e)));
		// Valid indices run 0 to 1 for the two routes counted above.
		assertThrows(InvalidIndexException.class, () -> t.actionGetRoutingTableEntry(-1, tx));
		assertThrows(InvalidIndexException.class, () -> t.actionGetRoutingTableEntry(2, tx));
	}

	@Test
	public void ifNamesAndSupportedVersions() throws Exception {
		IpRoutingTableMoImpl t = table();
		add(t, "192.168.5.0", "255.255.255.0", "10.2.2.2");
		assertArrayEquals(new String[] { "le1", "" }, t.getIfName(tx));
		// Two supported versions, where EthernetLink reports only SU_1.
		assertArrayEquals(new String[] { "SU_1", "SU_2" }, t.getSupportedVersions());
	}

	@Test
	public void createRefusals() throws Exception {
		IpMoImpl ip = ip();
		RoutingTableFro fro = fro();
		// A null transaction is refused before anything is created.
		assertThrows(OperationNotAllowedException.class, () -> IpRoutingTableMoImpl.create(ip, "1", fro, null));
		// The ManagedElement above the Ip is not an Ip MO, so it cannot parent the table.
		assertThrows(ConfigurationMismatchException.class, () -> table(ip.getParent()));
		assertThrows(ConfigurationMismatchException.class, () -> table(null));
		assertThrows(IllegalAttributeValueException.class, () -> IpRoutingTableMoImpl.create(ip, null, fro, tx));
		// An id containing a comma is refused.
		assertThrows(IllegalAttributeValueException.class, () -> IpRoutingTableMoImpl.create(ip, "a,b", fro, tx));
		table(ip);
		// Only one table per Ip MO, whatever the id.
		assertThrows(OperationNotAllowedException.class, () -> IpRoutingTableMoImpl.create(ip, "2", fro, tx));
	}

	@Test
	public void addRefusals() throws Exception {
		IpRoutingTableMoImpl t = table();
		assertThrows(OperationNotAllowedException.class,
				() -> t.actionAddStaticRoute("192.168.5.0", "255.255.255.0", "10.1.1.1", 3, false, null));
		assertThrows(ValueOutOfRangeException.class, () -> add(t, "0.0.0.0", "255.0.0.0", "10.1.1.1"));
		assertThrows(ValueOutOfRangeException.class, () -> add(t, "192.168.5.0", "255.255.255.0", "0.1.1.1"));
		// An IPv6 route via the loopback ::1 is out of range; one via 2001:db8::1 is accepted in
		// ipv6PrefixIsConvertedBothWays.
		assertThrows(ValueOutOfRangeException.class, () -> add(t, "2001:db8::", "64", "::1"));
		assertThrows(IpFormatException.class, () -> add(t, "192.168.5", "255.255.255.0", "10.1.1.1"));
		assertThrows(IllegalAttributeValueException.class, () -> add(t, "192.168.5.0", "255.0.255.0", "10.1.1.1"));
		// None of the refused adds changed the table.
		assertEquals(1, t.actionNumberOfRoutes(tx));
		add(t, "0.0.0.0", "0.0.0.0", "10.1.1.1");
		assertTrue(t.actionListRoutes(tx).endsWith("\n0.0.0.0 0.0.0.0 10.1.1.1 3 2 le1 FALSE active"));
	}

	@Test
	public void deleteChecksFieldTypesInOrderAndRefusesUnknownRoute() throws Exception {
		IpRoutingTableMoImpl t = table();
		add(t, "192.168.5.0", "255.255.255.0", "10.1.1.1");
		Object[] good = { "192.168.5.0", "255.255.255.0", "10.1.1.1", 3 };
		for (int i = 0; i < 4; i++) {
			// Start with every field of the wrong type, then copy in the valid values for the
			// fields before i.
			Object[] v = { 1, 1, 1, "1", false };
			System.arraycopy(good, 0, v, 0, i);
			Struct s = route(v);
			// The message names field i, so the fields are checked in order and the first wrong
			// type is reported: for i = 3, the three address strings pass and the string "1" for
			// routeMetric fails.
			assertEquals("IpRoutingTable: wrong value type for " + SR[i], assertThrows(
					WrongAttributeTypeException.class, () -> t.actionDeleteStaticRoute(s, tx)).getMessage());
		}
		// Metric 4 matches no stored route, so nothing is removed and both routes remain.
		assertEquals(MoAccessException.class, assertThrows(MoAccessException.class, () -> t
				.actionDeleteStaticRoute(route("192.168.5.0", "255.255.255.0", "10.1.1.1", 4, false), tx))
				.getClass());
		assertEquals(2, t.actionNumberOfRoutes(tx));
	}

	@Test
	public void rebuildRejectsWrongRevisionOrMissingAttribute() throws Exception {
		RoutingTableFro fro = fro();
		// A revision of 2000 is refused.
		assertThrows(IllegalStateException.class,
				() -> new IpRoutingTableMoImpl(stored(ip(), 2000, label(), resource()), fro));
		// Missing userLabel is refused, and missing resourceId is refused on the next line.
		assertThrows(IllegalStateException.class, () -> new IpRoutingTableMoImpl(stored(ip(), 3000, resource()), fro));
		assertThrows(IllegalStateException.class, () -> new IpRoutingTableMoImpl(stored(ip(), 3000, label()), fro));
	}

	@Test
	public void ipv6PrefixIsConvertedBothWays() throws Exception {
		IpRoutingTableMoImpl t = table();
		add(t, "2001:db8::", "64", "2001:db8::1");
		// IPv6 masks are given as prefix lengths; the route lists with "64" and an empty interface
		// name, shown by the double space.
		assertEquals("2001:db8:: 64 2001:db8::1 3 2  FALSE active", t.actionListRoutes(tx).split("\n")[2]);
		// The prefix is stored as the same text "64" that was given.
		assertEquals("64", t.getStaticRoutes(tx)[0].getValue("destinationNetworkMask"));
		t.actionModifyStaticRoute(route("2001:db8::", "64", "2001:db8::1", 3, false),
				route("2001:db8::", "48", "2001:db8::1", 3, false), tx);
		assertEquals("48", t.getStaticRoutes(tx)[0].getValue("destinationNetworkMask"));
		// Prefix 129 is out of range.
		assertThrows(ValueOutOfRangeException.class, () -> add(t, "2001:db9::", "129", "2001:db8::1"));
		// A mask written as an address, ffff::, is refused for IPv6.
		assertThrows(IllegalAttributeValueException.class, () -> add(t, "2001:db9::", "ffff::", "2001:db8::1"));
		t.actionDeleteStaticRoute(route("2001:db8::", "48", "2001:db8::1", 3, false), tx);
		// After the delete only the connected route is left.
		assertEquals(1, t.actionNumberOfRoutes(tx));
	}
}
