/*
 * Exercises EthernetLinkMoImpl end to end: each test builds a fresh ManagedElement root and Ip MO,
 * creates links through link(), and drives them with attribute setters, actions, deletion and FRO
 * indications. The results are checked through returned values, the exact exception class thrown,
 * and the AVC and EVENT lines the MO prints to standard output, which out() captures. All calls
 * share one Coordinator transaction and one MaoFroIndicationHandler. link() hands each new link
 * whatever EthernetLinkFro the fro field holds at that moment, so a test that needs different FRO
 * contents must replace fro before creating its links.
 */
package se.elnolia.cello.ipoam;

import static org.junit.Assert.*;

import java.io.*;
import java.util.*;

import org.junit.*;

import se.elnolia.cello.equipment.*;
import se.elnolia.cello.fro.EthernetLinkFro;
import se.elnolia.cello.indications.fropxy.MaoFroIndicationHandler;
import se.elnolia.cello.iptransport.VpnInterfaceMo;
import se.elnolia.cello.mao.*;
import se.elnolia.cello.maofro.framework.*;
import se.elnolia.cello.maofro.proxy.*;
import se.elnolia.cello.moframework.*;
import se.elnolia.cello.transaction.Coordinator;

public class EthernetLinkMoImplTest {

  /**
   * Like Runnable, but may throw checked exceptions, so lambdas that call the MO's throwing
   * methods can be handed to refuses() and out().
   */
  interface Call {
    void run() throws Exception;
  }

  /**
   * Static so it keeps counting across test instances; each root gets a distinct name (T1, T2,
   * ...), which keeps the DNs found through MoRepository.instance() from colliding between tests.
   */
  private static int roots;
  /**
   * Read together through getAttributes; the link answers them from its first IPv4 entry, and with
   * no entry all three read as null.
   */
  private static final String[] ADDR = {"ipAddress", "subnetMask", "broadcastAddress" };
  private final Coordinator tx = new Coordinator();
  private final MaoFroIndicationHandler handler = new MaoFroIndicationHandler();
  /**
   * Not final: maus() swaps in other FRO contents before calling link().
   */
  private EthernetLinkFro fro = new EthernetLinkFro();
  private ManagedObject root;
  private IpMoImpl ip;

  @Before
  public void setUp() throws Exception {
    // A null parent makes this a tree root; the pre-increment gives T1 to the first test.
    root = new ManagedObject(null, "ManagedElement", "T" + ++roots);
    ip = new IpMoImpl(root, "1", tx);
  }

  /**
   * The interface name is "le" + id, so link("1") is le1, the name the tests later set as the Ip
   * MO's node interface to make that link special.
   */
  private EthernetLinkMoImpl link(String id) throws Exception {
    return new EthernetLinkMoImpl(ip, new AttrList().add("interfaceName", "le" + id), id, tx,
        fro, handler);
  }

  /**
   * Builds the ipAddressInfo struct of address, prefix length and broadcast address that the IPv4
   * setter takes.
   */
  private static Struct v4(String a, int prefix, String b) {
    return IpAddressInfo.createMomStruct(a, prefix, b);
  }

  private static Struct v6(String a, int prefix) {
    // IPv6 entries carry only an address and a prefix length, with no broadcast member.
    return new StructImpl(new String[] {"ipAddress", "prefixLength" }, new Object[] {a, prefix });
  }

  private void set4(EthernetLinkMoImpl l, Struct... s) throws Exception {
    l.setIpv4Addresses(s, tx);
  }

  /**
   * Goes through the generic setAttribute path by attribute name, unlike set4, which calls the
   * typed setter.
   */
  private void set6(EthernetLinkMoImpl l, Struct... s) throws Exception {
    l.setAttribute("ipv6Addresses", s, tx);
  }

  /**
   * Reads the FRO's disabledPersistent parameter; it is null until actionDisablePersistent
   * succeeds.
   */
  private Object disabled(EthernetLinkMoImpl l) throws Exception {
    return fro.getAttributes(tx, l.getFroId(tx)).get("disabledPersistent");
  }

  private static void refuses(Class<?> type, Call call) {
    // assertThrows(Exception.class) accepts any exception, so the class is compared with equals to
    // demand exactly the given type and not a subclass.
    assertEquals(type, assertThrows(Exception.class, call::run).getClass());
  }

  private static List<String> out(Call call) throws Exception {
    PrintStream old = System.out;
    ByteArrayOutputStream buf = new ByteArrayOutputStream();
    // Autoflush, so every println reaches buf before it is read.
    System.setOut(new PrintStream(buf, true));
    try {
      call.run();
    } finally {
      // Restored in finally so a call that throws does not leave System.out redirected for the
      // rest of the run.
      System.setOut(old);
    }
    // One list element per printed line; no output gives an empty list.
    return buf.toString().lines().toList();
  }

  @Test
  public void createAndRebuild() throws Exception {
    EthernetLinkMoImpl l = link("1");
    set4(l, v4("10.1.1.5", 24, "10.1.1.255"));
    String dn = root + ",Ip=1,EthernetLink=1";
    assertSame(l, MoRepository.instance().lookup(dn));
    refuses(MoNameAlreadyTakenException.class, () -> link("1"));
    l.deleteMo(tx); // the platform drops the MO; its data and FRO stay
    MaoFroIndicationHandler h = new MaoFroIndicationHandler();
    Parameter metric = new SignedIntParameter("metric", 3);
    // Rebuilt from the kept MoData alone, with a new handler h, so the indication below can only
    // be printed if the rebuilt MO registered itself with h.
    EthernetLinkMoImpl r = new EthernetLinkMoImpl(l.data, fro, h);
    assertSame(r, MoRepository.instance().lookup(dn));
    assertEquals("le1", r.getInterfaceName(tx));
    assertEquals("10.1.1.5", r.getAttribute("ipAddress", tx));
    // Tag 2 is metric in the ipom_ethlink_mi table; the rebuilt MO reports the change as one AVC
    // line under its old DN.
    assertEquals(List.of("AVC " + dn + " metric=3"), out(() -> h.parameterChanged(
        new MaoFroGenericParameterChdInd(r.getFroId(tx)).add(2, metric))));
  }

  @Test
  public void ipv4Rules() throws Exception {
    EthernetLinkMoImpl l = link("1");
    set4(l, v4("10.1.1.5", 30, "10.1.1.7"));
    // While le1 is the node interface, an empty IPv4 list for it is refused further down.
    ip.setAttribute("nodeInterfaceName", "le1", tx);
    // Prefix 31 is out of range.
    refuses(ValueOutOfRangeException.class, () -> set4(l, v4("10.1.1.5", 31, "10.1.1.5")));
    Struct ok = v4("10.1.1.9", 24, "10.1.1.255");
    refuses(ConfigurationMismatchException.class, () -> set4(l, ok, v4("10.1.1.9", 8, "0.0.0.0")));
    // An IPv6 text as the broadcast address is a format error.
    refuses(IpFormatException.class, () -> set4(l, v4("224.0.0.5", 8, "2001:db8::ff")));
    // A broadcast address equal to the host address is refused.
    refuses(IllegalAttributeValueException.class, () -> set4(l, v4("10.1.1.9", 24, "10.1.1.9")));
    refuses(IllegalAttributeValueException.class, () -> set4(l, v4("224.0.0.5", 8, "0.0.0.0")));
    refuses(IllegalAttributeValueException.class, () -> set4(l, ok, v4("10.2.1.9", 8, "11.0.0.1")));
    refuses(ConfigurationMismatchException.class, () -> set4(l));
    refuses(ConfigurationMismatchException.class, () -> set4(l, v4("0.0.0.0", 0, "10.1.1.255")));
    assertEquals("255.255.255.252", l.getAttribute("subnetMask", tx)); // nothing applied
    set4(l, v4("10.1.1.9", 24, "0.0.0.0")); // default broadcast skips the subnet check
    ip.setAttribute("nodeInterfaceName", "le2", tx);
    // Once the node interface is le2, the empty list is accepted and clears le1's addresses.
    set4(l);
    assertEquals(0, l.getIpv4Addresses(tx).length);
  }

  @Test
  public void ipv6Rules() throws Exception {
    EthernetLinkMoImpl l = link("1");
    set6(l, v6("2001:db8::5", 126));
    // Marks le1 as the IPv6 node interface, so an empty IPv6 list is refused next.
    ip.setAttribute("nodeIpv6InterfaceName", "le1", tx);
    refuses(ConfigurationMismatchException.class, () -> set6(l));
    // The unspecified address :: is refused.
    refuses(ConfigurationMismatchException.class, () -> set6(l, v6("::", 64)));
    // Prefix length 0 is out of range.
    refuses(ValueOutOfRangeException.class, () -> set6(l, v6("2001:db8::6", 0)));
    refuses(IpFormatException.class, () -> set6(l, v6("10.1.1.5", 64)));
    // The loopback ::1 is refused as a host address.
    refuses(IllegalAttributeValueException.class, () -> set6(l, v6("::1", 64)));
    Struct ok = v6("2001:db8::6", 64);
    // The same entry ok appearing twice is a configuration mismatch.
    refuses(ConfigurationMismatchException.class, () -> set6(l, ok, v6("2001:db8::7", 64), ok));
    // An empty name clears the IPv6 node interface, after which the empty list is accepted.
    ip.setAttribute("nodeIpv6InterfaceName", "", tx);
    set6(l);
    assertEquals(0, l.getIpv6Addresses(tx).length);
  }

  @Test
  public void readFirstEntry_sameSubnetRefused() throws Exception {
    EthernetLinkMoImpl l = link("1");
    assertArrayEquals(new Object[3], l.getAttributes(ADDR, tx));
    set4(l, v4("10.1.1.5", 24, "10.1.1.255"), v4("10.9.9.9", 16, "10.9.255.255"));
    assertArrayEquals(new Object[] {"10.1.1.5", "255.255.255.0", "10.1.1.255" },
        l.getAttributes(ADDR, tx));
    EthernetLinkMoImpl l2 = link("2");
    refuses(OperationNotAllowedException.class, () -> set4(l2, v4("10.1.1.9", 24, "10.1.1.255")));
  }

  @Test
  public void setBroadcastAddress() throws Exception {
    EthernetLinkMoImpl l = link("1");
    // With no IPv4 entry there is no broadcast address to change.
    refuses(ConfigurationMismatchException.class,
        () -> l.setAttribute("broadcastAddress", "10.1.1.127", tx));
    set4(l, v4("10.1.1.5", 24, "10.1.1.255"), v4("10.2.2.2", 24, "10.2.2.255"));
    refuses(WrongAttributeTypeException.class, () -> l.setAttribute("broadcastAddress", 5, tx));
    refuses(IllegalAttributeValueException.class,
        () -> l.setAttribute("broadcastAddress", "10.1.2.255", tx));
    List<String> o = out(() -> l.setAttribute("broadcastAddress", "10.1.1.127", tx));
    assertTrue(o.contains("AVC " + l + " broadcastAddress=10.1.1.127"));
    assertEquals("[" + v4("10.1.1.5", 24, "10.1.1.127") + "]",
        Arrays.toString(l.getIpv4Addresses(tx)));
  }

  @Test
  public void assignAll() throws Exception {
    EthernetLinkMoImpl l = link("1");
    String m = "255.255.255.0";
    refuses(IpFormatException.class, // no broadcast address to keep yet
        () -> l.actionAssignAllIpAddresses("10.1.1.5", m, "current_value", tx));
    // The first call gives an explicit broadcast address, which the next call keeps.
    l.actionAssignAllIpAddresses("10.1.1.5", m, "10.1.1.127", tx);
    // The keyword is accepted with a different letter case from the refused call above.
    List<String> o = out(() -> l.actionAssignAllIpAddresses("10.1.1.6", m, "Current_Value", tx));
    assertArrayEquals(new Object[] {"10.1.1.6", m, "10.1.1.127" }, l.getAttributes(ADDR, tx));
    // One AVC line per attribute the action set.
    assertTrue(o.containsAll(List.of("AVC " + l + " ipAddress=10.1.1.6",
        "AVC " + l + " broadcastAddress=10.1.1.127")));
    refuses(IllegalAttributeValueException.class,
        () -> l.actionAssignAllIpAddresses("0.0.0.0", "0.0.0.0", "10.1.1.255", tx));
    // An IPv6 host address is a format error.
    refuses(IpFormatException.class, () -> l.actionAssignAllIpAddresses("::5", m, "0.0.0.0", tx));
    // x parses neither as an address nor as the keyword.
    refuses(IpFormatException.class, () -> l.actionAssignAllIpAddresses("10.1.1.7", m, "x", tx));
    refuses(ValueOutOfRangeException.class,
        () -> l.actionAssignAllIpAddresses("10.1.1.7", "255.255.255.254", "0.0.0.0", tx));
    // None of the refused calls changed the address set by the second call.
    assertEquals("10.1.1.6", l.getIpv4Address(tx));
  }

  @Test
  public void disablePersistent() throws Exception {
    EthernetLinkMoImpl l = link("1"), l2 = link("2");
    ip.setAttribute("nodeInterfaceName", "le1", tx);
    // The Slot is created with integratedHardware 0; while it stays so, disabling l2 is refused.
    SlotMo slot = new SlotMo(root, "1", 0, tx);
    try {
      refuses(OperationNotAllowedException.class, () -> l2.actionDisablePersistent(tx));
      slot.setAttribute("integratedHardware", 1, tx);
      // Even with integratedHardware 1, l is refused until nodeIpv6InterfaceName names another
      // link.
      refuses(OperationNotAllowedException.class, () -> l.actionDisablePersistent(tx));
      ip.setAttribute("nodeIpv6InterfaceName", "le1", tx);
      refuses(OperationNotAllowedException.class, () -> l.actionDisablePersistent(tx));
      // The refused calls left nothing in the FRO.
      assertNull(disabled(l));
      ip.setAttribute("nodeIpv6InterfaceName", "le2", tx); // IPv6 node address elsewhere
      l.actionDisablePersistent(tx);
      assertEquals(1, ((SignedIntParameter) disabled(l)).getValue());
    } finally {
      // Deleted in finally so the checks below run with no Slot under the root.
      slot.delete(tx);
    }
    assertNull(disabled(l2));
    l2.actionDisablePersistent(tx); // no Slot at all counts as integrated
    assertNotNull(disabled(l2));
  }

  @Test
  public void maus() throws Exception {
    // The numbers given to this FRO are 801, 802, 899 and 801; only 801 and 802 belong to
    // MediumAccessUnitMo objects here.
    fro = new EthernetLinkFro(801, 802, 899, 801);
    MediumAccessUnitMo m1 = new MediumAccessUnitMo(root, "1", 801),
        m2 = new MediumAccessUnitMo(root, "2", 802);
    EthernetLinkMoImpl l = link("1");
    assertSame(m1, l.getAttribute("activeMau", tx));
    Object[] maus = (Object[]) l.getAttribute("availableMaus", tx);
    // Set.of throwing on duplicates proves availableMaus lists m1 and m2 once each, and nothing
    // for 899.
    assertEquals(Set.of(m1, m2), Set.of(maus)); // Set.of refuses duplicates
    // 898 matches no MediumAccessUnitMo, so activeMau reads null.
    fro = new EthernetLinkFro(898);
    assertNull(link("2").getAttribute("activeMau", tx));
  }

  @Test
  public void delete() throws Exception {
    EthernetLinkMoImpl l = link("1");
    int id = l.getFroId(tx);
    ip.setAttribute("nodeInterfaceName", "le1", tx);
    ip.setAttribute("nodeIpv6InterfaceName", "le1", tx);
    // Refused while le1 is the node interface for both IPv4 and IPv6.
    refuses(MoCanNotBeDeletedException.class, () -> l.delete(tx));
    // The refused delete left the link registered.
    assertSame(l, MoRepository.instance().lookup(l.toString()));
    // Clearing only the IPv4 node interface is enough: le1 is still the IPv6 node interface when
    // the delete succeeds.
    ip.setAttribute("nodeInterfaceName", "", tx);
    l.delete(tx);
    assertNull(MoRepository.instance().lookup(l.toString()));
    // Unlike deleteMo in createAndRebuild, delete also clears the stored data.
    assertNull(l.data.getAttribute("interfaceName"));
    refuses(FroNotAccessibleException.class, () -> fro.getAttributes(tx, id));
    // Indications for the removed FRO id print nothing.
    assertEquals(List.of(), out(() -> handler.parameterChanged(
        new MaoFroGenericParameterChdInd(id).add(2, new SignedIntParameter("metric", 1)))));
  }

  @Test
  public void parameterChanged() throws Exception {
    EthernetLinkMoImpl l = link("1");
    int id = l.getFroId(tx);
    set4(l, v4("10.1.1.5", 24, "10.1.1.255"));
    set6(l, v6("2001:db8::5", 64));
    // The FRO's own ipv4Addresses and ipv6Addresses parameters are reused, so the indication
    // carries the values just set.
    Map p = fro.getAttributes(tx, id);
    Parameter metric = new SignedIntParameter("metric", 7);
    String avc = "AVC " + l + " ";
    // Tags 1 to 5 give one AVC line each, in tag order, with the names from ipom_ethlink_mi.
    assertEquals(List.of(avc + "mtuSize=1400", avc + "metric=7", avc + "macAddress=0a:1b",
        avc + "ipv4Addresses=[" + v4("10.1.1.5", 24, "10.1.1.255") + "]",
        avc + "ipv6Addresses=[" + v6("2001:db8::5", 64) + "]"),
        out(() -> handler.parameterChanged(new MaoFroGenericParameterChdInd(id)
            .add(1, new SignedIntParameter("mtuSize", 1400)).add(2, metric)
            .add(3, new StringParameter("macAddress", "0a:1b")).add(4, (Parameter) p.get(
                "ipv4Addresses")).add(5, (Parameter) p.get("ipv6Addresses")))));
    assertEquals(List.of(avc + "metric=7"), out(() -> handler.parameterChanged(
        new MaoFroGenericParameterChdInd(id).add(2, metric))));
    // Tag 9 is not in the tag table; the whole indication then prints nothing, not even the valid
    // metric.
    assertEquals(List.of(), out(() -> handler.parameterChanged(
        new MaoFroGenericParameterChdInd(id).add(2, metric).add(9, metric))));
  }

  @Test
  public void eventNamesActiveMau() throws Exception {
    MediumAccessUnitMo mau = new MediumAccessUnitMo(root, "1", 1101);
    EthernetLinkMoImpl l = link("1");
    int id = l.getFroId(tx);
    MaoFroGenericMomDefinedEventInd e1 = new MaoFroGenericMomDefinedEventInd(id, 42),
        e2 = new MaoFroGenericMomDefinedEventInd(id, 43);
    e1.add(6, new SignedIntParameter("activeMau", 1101));
    e2.add(1, new SignedIntParameter("mtuSize", 1400));
    // Event 42 carrying tag 6 (activeMau) prints the MAU as its LDN, found from the number 1101.
    assertEquals(List.of("EVENT 42 " + l + "  The Active Client MAU LDN: " + mau),
        out(() -> handler.eventRaised(e1)));
    // Event 43 with only mtuSize prints nothing.
    assertEquals(List.of(), out(() -> handler.eventRaised(e2)));
  }

  @Test
  public void reserveAndRelease() throws Exception {
    EthernetLinkMoImpl l = link("1");
    ManagedObject u = new ManagedObject(root, "IpAccessHostEt", "1");
    l.reserve(u, tx);
    // reservedBy holds the reserving MO's DN as a string.
    assertEquals(u.toString(), l.getAttribute("reservedBy", tx));
    l.release(u, tx);
    // After release it reads as an empty string, not null.
    assertEquals("", l.getAttribute("reservedBy", tx));
  }

  @Test
  public void firstAddressesAndVersions() throws Exception {
    EthernetLinkMoImpl l = link("1");
    // With no entries both first-address getters return null.
    assertNull(l.getIpv4Address(tx));
    assertNull(l.getIpv6Address(tx));
    set4(l, v4("10.1.1.5", 24, "10.1.1.255"), v4("10.2.2.5", 24, "10.2.2.255"));
    set6(l, v6("2001:db8::5", 64), v6("2001:db8::6", 64));
    // Each getter returns the first entry of its list.
    assertEquals("10.1.1.5", l.getIpv4Address(tx));
    assertEquals("2001:db8::5", l.getIpv6Address(tx));
    assertArrayEquals(new String[] {"SU_1" }, l.getSupportedVersions());
  }

  @Test
  public void uniquenessPerSiblingType() throws Exception {
    // The IpInterface and VpnInterface below carry the number 16.
    IpInterfaceMoImpl ipIf = new IpInterfaceMoImpl(ip, "1", 16, tx);
    IpHostLinkMoImpl host = new IpHostLinkMoImpl(ip, "1", "10.2.2.2", ipIf, tx);
    new IpHostLinkMoImpl(ip, "2", "10.3.3.3", new VpnInterfaceMo(root, "1", 16, tx), tx);
    new IpAtmLinkMoImpl(ip, "1", "10.4.4.4", "255.255.0.0", tx);
    set4(link("2"), v4("10.1.1.5", 24, "0.0.0.0"));
    EthernetLinkMoImpl l = link("1");
    // clashes with: EthernetLink subnet, its address, IpInterface, VpnInterface, IpAtmLink
    for (Struct s : new Struct[] {v4("10.1.1.9", 24, "0.0.0.0"), v4("10.1.1.5", 16, "0.0.0.0"),
        v4("10.2.7.9", 16, "0.0.0.0"), v4("10.3.7.9", 16, "0.0.0.0"),
        v4("10.4.7.9", 16, "0.0.0.0") }) {
      refuses(OperationNotAllowedException.class, () -> set4(l, s));
    }
    set4(l, v4("10.5.5.5", 16, "0.0.0.0"));
    refuses(OperationNotAllowedException.class, () -> IpValidationUtil.checkIpAdressUniqueness(
        ip, "10.2.9.9", ipIf, tx, null, "IpHostLink"));
    IpValidationUtil.checkIpAdressUniqueness(ip, "10.2.2.2", ipIf, tx, host, "IpHostLink");
  }

  @Test
  public void ipAddressInfoBothWays() throws Exception {
    // The second entry is IPv6 with an empty broadcast address.
    Struct[] in = {v4("10.1.1.5", 24, "10.1.1.255"), v4("2001:db8::5", 64, "") };
    ArrayParameter a = IpAddressInfo.getStructParameter(in, null, "x", 0);
    assertEquals("x[ipAddressInfo[ipAddress=10.1.1.5, prefixLength=24, broadcastAddress=10.1.1.255"
        + "], ipAddressInfo[ipAddress=2001:db8::5, prefixLength=64, broadcastAddress=]]", "" + a);
    StructParameter s = (StructParameter) a.get(1);
    // Both string fields have length 47 in parameter form, whatever the text: 11 characters for
    // the address and 0 for the empty broadcast.
    assertEquals(47, ((StringParameter) s.get("ipAddress")).getValue().length());
    assertEquals(47, ((StringParameter) s.get("broadcastAddress")).getValue().length());
    // Converting back gives the original entries, so the fixed-width form round-trips.
    assertEquals(Arrays.toString(in), Arrays.toString(IpAddressInfo.getStruct(a)));
  }
}
