/*
 * Models an Ethernet link managed object that keeps its IPv4 and IPv6 addresses as struct arrays
 * and checks them against the parent Ip MO's node interface names. The single-value attributes
 * ipAddress, subnetMask and broadcastAddress are views of the first ipv4Addresses entry: reads
 * derive them from the FRO's attribute map, and writes replace the whole list with one rebuilt
 * entry. Indications from the FRO become attribute-change notifications or alarm events, and MAU
 * references arriving as FRO ids are resolved by scanning the MO repository. Write paths first
 * claim write access on the shared MoData through the coordinator, and FRO actions go through
 * froProxy.
 */
package se.elnolia.cello.ipoam;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

import se.elnolia.cello.equipment.MediumAccessUnitMo;
import se.elnolia.cello.equipment.SlotMo;
import se.elnolia.cello.faultmanagement.AlarmManager;
import se.elnolia.cello.indications.fropxy.MaoFroIndicationHandler;
import se.elnolia.cello.ipoam.suaccess.EthernetLinkMoSU_Access;
import se.elnolia.cello.mao.ConfigurationMismatchException;
import se.elnolia.cello.mao.FroInfo;
import se.elnolia.cello.mao.IllegalAttributeValueException;
import se.elnolia.cello.mao.IpAddress;
import se.elnolia.cello.mao.IpFormatException;
import se.elnolia.cello.mao.Ipv6Address;
import se.elnolia.cello.mao.MoCanNotBeDeletedException;
import se.elnolia.cello.mao.MoGenUtil;
import se.elnolia.cello.mao.OperationNotAllowedException;
import se.elnolia.cello.mao.Reservable;
import se.elnolia.cello.mao.ReservableImpl;
import se.elnolia.cello.maofro.framework.ArrayParameter;
import se.elnolia.cello.maofro.framework.FroProxy;
import se.elnolia.cello.maofro.framework.Parameter;
import se.elnolia.cello.maofro.framework.SignedIntParameter;
import se.elnolia.cello.maofro.framework.StringParameter;
import se.elnolia.cello.maofro.framework.StructParameter;
import se.elnolia.cello.maofro.proxy.MaoFroGenericMomDefinedEventInd;
import se.elnolia.cello.maofro.proxy.MaoFroGenericParameterChdInd;
import se.elnolia.cello.maofro.proxy.TagNameDictionaries;
import se.elnolia.cello.maofro.proxy.TagNameDictionary;
import se.elnolia.cello.maofro.proxy.ValueNotFoundException;
import se.elnolia.cello.moframework.AttrList;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.MoData;
import se.elnolia.cello.moframework.MoIterator;
import se.elnolia.cello.moframework.MoNameAlreadyTakenException;
import se.elnolia.cello.moframework.MoRepository;
import se.elnolia.cello.moframework.NotificationSender;
import se.elnolia.cello.moframework.Struct;
import se.elnolia.cello.moframework.WrongAttributeTypeException;
import se.elnolia.cello.support.debug.MessageLog;
import se.elnolia.cello.transaction.Coordinator;

/**
 * ManagedObject Ethernet link
 * 
 */
public class EthernetLinkMoImpl
    extends EthernetLinkMoGen
    implements EthernetLinkMoSU_Access, Reservable, NodeIpAddressCarrier, FroInfo {

  /**
   * Decodes tagged parameters of incoming indications; both parameterChanged and eventRaised read
   * their maps through it.
   */
  protected static final TagNameDictionary DICTIONARY =
      TagNameDictionaries.create(new ipom_ethlink_mi());

  /**
   * Marker argument, compared ignoring case, meaning keep the broadcast address that is currently
   * stored.
   */
  private static final String BROADCASTADDR_CURRENT = "CURRENT_VALUE";

  /**
   * Interface versions reported by getSupportedVersions.
   */
  private static final String[] SUPPORTED_VERSIONS = new String[] {
      "SU_1"
  };

  /**
   * Checks every IPv4 entry in order: prefix range, no repeat of an earlier entry, uniqueness
   * under the parent, a well-formed broadcast address, an address that is neither broadcast nor
   * multicast, and a broadcast address inside the entry's subnet. The first failing check throws,
   * so later entries are not examined.
   */
  protected void validateIpv4Addresses(final AttrList attrList, final Struct[] value,
      Coordinator coordinator) throws MoAccessException {
    for (int i = 0; i < value.length; i++) {
      Struct ipv4Info = value[i];
      final String ipv4Address = (String) ipv4Info.getValue("ipAddress");
      // The prefix is unboxed here, so an entry without prefixLength fails with a
      // NullPointerException before any range check.
      final int prefix = ((Integer) ipv4Info.getValue("prefixLength")).intValue();

      // The prefix must fall within the bounds 0 and 30 passed here, for every entry.
      MoGenUtil.checkIntegerAttribute("prefixLength", prefix, 0, 30, "EthernetLink");
      // Compares only with the entries before i, so each pair is checked once; for the list [a, b,
      // a] the error is raised at i = 2.
      for (int j = 0; j < i; j++) {
        final Struct earlierInfo = value[j];
        final String earlierAddress = (String) earlierInfo.getValue("ipAddress");
        if (ipv4Address.equals(earlierAddress)) {
          throw new ConfigurationMismatchException("The ipv4Address " + ipv4Address
              + " is duplicated !!!", "EthernetLink");
        }
      }

      // Uniqueness is checked across the parent's scope, with this object passed along so the
      // check knows which carrier is being validated.
      IpValidationUtil.checkIpAdressUniqueness(getParent(), ipv4Address, prefix, this,
          "EthernetLink", coordinator);
      final String broadcastAddress = (String) ipv4Info.getValue("broadcastAddress");
      // The broadcast address must first pass the IPv4 format test before the general validation
      // runs.
      if (!Ipv6Address.isIpv4(broadcastAddress)) {
        throw new IpFormatException("The address " + broadcastAddress
            + " is not a valid IPv4 address");
      }
      // check unicast broadcast address
      Ipv6Address.validate(broadcastAddress);

      // ipAddress should not be broadcast address
      if (ipv4Address.equals(broadcastAddress) || Ipv6Address.isMultiCastIpAddress(ipv4Address)) {
        throw new IllegalAttributeValueException(
            "ipaddress must not be broadcast address or multicast address",
            "EthernetLink");
      }

      // Both strings are turned into IpAddress objects so the subnet test can work on numeric
      // addresses.
      IpAddress ipAddress = new IpAddress(ipv4Address);
      IpAddress broadcastAddr = new IpAddress(broadcastAddress);
      validateIpAddresses(prefix, ipAddress, broadcastAddr);
    }
  }

  /**
   * Guards the parent's nodeInterfaceName: if this link is that interface, its IPv4 list must not
   * become empty. An empty array, an empty first address or a first address that
   * Ipv6Address.isDefault accepts all count as empty; only the first entry is inspected.
   */
  protected void validateIpv4AddressesWithNodeInterfaceName(final Struct[] value,
      Coordinator coordinator) throws MoAccessException {
    if ((value.length == 0 || ((String) value[0].getValue("ipAddress")).equals(""))
        || (Ipv6Address.isDefault((String) value[0].getValue("ipAddress")))) {
      // The parent is cast to IpMoImpl, so this check needs that concrete parent type.
      if (getInterfaceName(coordinator).equals(
          ((IpMoImpl) getParent()).getNodeInterfaceName(coordinator))) {
        throw new ConfigurationMismatchException("The ipv4Address cannot be set to empty "
            + "because Ip Mo (nodeInterfaceName) refers to IpHostLink !!!",
            "IpHostLink");
      }
    }
  }

  /**
   * Guards the parent's nodeIpv6InterfaceName in the same way, then checks each IPv6 entry for
   * prefix range, format, validity, loopback and duplicates, throwing at the first failure.
   */
  protected void validateIpv6Addresses(final AttrList attrList, final Struct[] value,
      Coordinator coordinator) throws MoAccessException {
    if (value.length == 0) {
      if (getInterfaceName(coordinator).equals(
          ((IpMoImpl) getParent()).getNodeIpv6InterfaceName(coordinator))) {
        throw new ConfigurationMismatchException("The ipv6Address cannot be set to empty "
            + "because Ip Mo (nodeIpv6InterfaceName) refers to EthernetLink !!!",
            "EthernetLink");
      }
    } else {
      // For a non-empty list only the first entry is tested, and both the empty string and "::"
      // count as no address.
      if ((((String) value[0].getValue("ipAddress")).equals("")
          || ((String) value[0].getValue("ipAddress")).equals("::"))
          && (getInterfaceName(coordinator).equals(
              ((IpMoImpl) getParent()).getNodeIpv6InterfaceName(coordinator)))) {
        throw new ConfigurationMismatchException("The ipv6Address cannot be set to empty "
            + "because Ip Mo (nodeIpv6InterfaceName) refers to EthernetLink !!!",
            "EthernetLink");
      }
    }
    for (int i = 0; i < value.length; i++) {
      final Struct ipv6Info = value[i];
      final String ipv6Address = (String) ipv6Info.getValue("ipAddress");
      final int prefix = (Integer) ipv6Info.getValue("prefixLength");
      // IPv6 prefixes must fall within the bounds 1 and 126 passed here.
      MoGenUtil.checkIntegerAttribute("prefixLength", prefix, 1, 126, "EthernetLink");
      if (!Ipv6Address.isIpv6(ipv6Address)) {
        throw new IpFormatException("The address " + ipv6Address
            + " is not a valid IPv6 address");
      }
      Ipv6Address.validate(ipv6Address);
      // Loopback address [::1] is reserved for host loopback use only. It
      // cannot be assigned to an interface and should not be considered as a
      // valid node address of a node interface card.
      if (Ipv6Address.isLoopBackIpv6Address(ipv6Address)) {
        throw new IllegalAttributeValueException("Loopback ipAddress " + ipv6Address
            + "  cannot be set, choose other ipAddress ", "EthernetLink");
      }

      // Duplicates are found by exact string comparison with earlier entries, as in the IPv4
      // check.
      for (int j = 0; j < i; j++) {
        final Struct earlierInfo = value[j];
        final String earlierAddress = (String) earlierInfo.getValue("ipAddress");
        if (ipv6Address.equals(earlierAddress)) {
          throw new ConfigurationMismatchException("The ipv6Address " + ipv6Address
              + " is duplicated !!!", "EthernetLink");
        }
      }
    }
  }

  /**
   * Creates a new link from user attributes; all setup is done by the generated superclass.
   */
  public EthernetLinkMoImpl(ManagedObject parent, AttrList userAttr, String momName,
      Coordinator coordinator, FroProxy froProxy, MaoFroIndicationHandler ifc)
      throws MoAccessException {
    super(coordinator, parent, momName, froProxy, userAttr, ifc);
  }

  /**
   * Rebuilds a link from existing MoData, for example when MOs are restored.
   */
  public EthernetLinkMoImpl(MoData data, FroProxy froProxy, MaoFroIndicationHandler ifc)
      throws MoNameAlreadyTakenException {
    super(data, froProxy, ifc);
  }

  /**
   * Assigns IPv4 address, subnet mask and broadcast address in one step.
   * 
   * @throws MoAccessException
   */
  public void actionAssignAllIpAddresses(final String ipAddress, final String subnetMask,
      String broadcastAddress, Coordinator coordinator) throws MoAccessException {
    // Write access is claimed before any validation, so the whole action runs inside the
    // coordinator's transaction.
    data.handleTransaction(coordinator, MoData.WRITE_ACCESS);
    // Non-IPv4 input skips every step below and ends in the IpFormatException of the else branch.
    if (Ipv6Address.isIpv4(ipAddress)) {
      Ipv6Address.validate(ipAddress);
      if (Ipv6Address.isDefault(ipAddress)) {
        throw new IllegalAttributeValueException("IpAddress 0.0.0.0 cannot be set,"
            + "choose other IpAddress", "EthernetLink");
      }
      String brdCastAddr = null;
      // With the marker value the current broadcast address is reused; getBroadcastAddress reads
      // it from the first stored IPv4 entry.
      if (broadcastAddress.equalsIgnoreCase(BROADCASTADDR_CURRENT)) {
        brdCastAddr = getBroadcastAddress(coordinator);
      } else {
        Ipv6Address.validate(broadcastAddress);
        brdCastAddr = broadcastAddress;
      }
      // The mask is converted to a prefix length, which the following check limits to the bounds 0
      // and 30.
      int prefixLength = NetworkMask.calculateIpV4Prefix(subnetMask);
      MoGenUtil.checkIntegerAttribute("subnetMask", prefixLength, 0, 30, "EthernetLink");
      Struct attrVal = IpAddressInfo.createMomStruct(ipAddress, prefixLength, brdCastAddr);
      ArrayList ipv4AddList = new ArrayList();
      ipv4AddList.add(attrVal);
      Struct[] structs = (Struct[]) ipv4AddList.toArray(new Struct[0]);
      // The list is replaced by this single entry, so any further IPv4 entries are dropped.
      setIpv4Addresses(structs, coordinator);
      // One change notification carries all three legacy attribute names; the subnetMask slot
      // holds the prefix length as an Integer.
      sendChangeNotification(this,
          new String[] {"ipAddress", "subnetMask", "broadcastAddress" }, new Object[] {
              ipAddress, Integer.valueOf(prefixLength), brdCastAddr }, coordinator);
    } else {
      throw new IpFormatException("The address " + ipAddress + " is not a valid IPv4 address");
    }
  }

  /**
   * Method to disable Ethernet Link with Ip Mo persistence.
   * 
   * @throws MoAccessException
   */
  public void actionDisablePersistent(Coordinator coordinator) throws MoAccessException {
    // Both checks must pass before the action is sent, with confirmation, to the FRO identified by
    // getFroId.
    checkIfNodeIsIntegrated(coordinator);
    checkEthernetLinkConfiguration(coordinator);
    this.froProxy.actionWithCfm(coordinator, getFroId(coordinator), 100, null);
  }

  /**
   * Only the first Slot MO from the repository is consulted; when none exists the check passes.
   */
  private void checkIfNodeIsIntegrated(Coordinator coordinator) throws MoAccessException {
    MoIterator slotMoIterator = MoRepository.instance().lookupType("Slot");
    if (slotMoIterator != null && slotMoIterator.hasMoreElements()) {
      SlotMo slotMo = (SlotMo) slotMoIterator.nextMo();
      // Any integratedHardware value other than 1 blocks disabling.
      if (slotMo.getIntegratedHardware(coordinator) != 1) {
        throw new OperationNotAllowedException("EthernetLink cannot be disabled"
            + " as the node is not integrated", "EthernetLink");
      }
    }
  }

  /**
   * Refuses when this link is the node IPv4 interface and the node IPv6 interface is either unset
   * or also this link. With node interfaces A and "" a link named A is refused; with A and B it
   * may be disabled.
   */
  private void checkEthernetLinkConfiguration(Coordinator coordinator) throws MoAccessException {
    IpMo ipMo = (IpMo) getParent();
    String nodeInterfaceName = ipMo.getNodeInterfaceName(coordinator);
    String nodeIpv6InterfaceName = ipMo.getNodeIpv6InterfaceName(coordinator);
    String interfaceName = getAttribute("interfaceName", coordinator).toString();
    if (nodeInterfaceName.equals(interfaceName)
        && (nodeIpv6InterfaceName.equals("") || nodeIpv6InterfaceName.equals(interfaceName))) {
      throw new OperationNotAllowedException("EthernetLink cannot be disabled"
          + " as it is configured as node IP address.", "EthernetLink");
    }
  }

  /**
   * Derives broadcastAddress from the first entry of the FRO's ipv4Addresses array; an empty array
   * yields null and a non-struct entry throws ValueNotFoundException.
   */
  protected Object handleGetBroadcastAddress(final Map momAttributes, Coordinator coordinator)
      throws MoAccessException {
    final ArrayParameter froIpv4List = (ArrayParameter) momAttributes.get("ipv4Addresses");
    if (froIpv4List.size() == 0) {
      return null;
    }

    final Parameter firstEntry = froIpv4List.get(0);
    if (firstEntry instanceof StructParameter) {
      final StructParameter structParam = (StructParameter) firstEntry;
      final Struct struct = IpAddressInfo.getStruct(structParam);
      return struct.getValue("broadcastAddress");
    } else {
      throw new ValueNotFoundException("Value not Found");
    }
  }

  /**
   * Same lookup as for the broadcast address, returning the first entry's ipAddress.
   */
  protected Object handleGetIpAddress(final Map momAttributes, Coordinator coordinator)
      throws MoAccessException {
    final ArrayParameter froIpv4List = (ArrayParameter) momAttributes.get("ipv4Addresses");
    if (froIpv4List.size() == 0) {
      return null;
    }
    final Parameter firstEntry = froIpv4List.get(0);
    if (firstEntry instanceof StructParameter) {
      final StructParameter structParam = (StructParameter) firstEntry;
      final Struct struct = IpAddressInfo.getStruct(structParam);
      return struct.getValue("ipAddress");
    } else {
      throw new ValueNotFoundException("Value not Found");
    }
  }

  /**
   * Same lookup, turning the first entry's prefixLength into a dotted mask string.
   */
  protected Object handleGetSubnetMask(final Map momAttributes, Coordinator coordinator)
      throws MoAccessException {
    final ArrayParameter froIpv4List = (ArrayParameter) momAttributes.get("ipv4Addresses");
    if (froIpv4List.size() == 0) {
      return null;
    }
    final Parameter firstEntry = froIpv4List.get(0);
    if (firstEntry instanceof StructParameter) {
      final StructParameter structParam = (StructParameter) firstEntry;
      final Struct struct = IpAddressInfo.getStruct(structParam);
      final Integer prefixVal = (Integer) struct.getValue("prefixLength");
      return calculateIpV4SubnetMask(prefixVal).toString();
    } else {
      throw new ValueNotFoundException("Value not Found");
    }
  }

  /**
   * Rebuilds the single IPv4 entry from the current ipAddress and subnetMask plus the new
   * broadcast address, so both must already be set.
   */
  protected void handleSetBroadcastAddress(int index, final Object[] values,
      final ArrayList attributes, Coordinator coordinator) throws MoAccessException {

    // A non-string value is rejected before any attribute is read.
    if (!(values[index] instanceof String)) {
      throw new WrongAttributeTypeException("broadcastAddress", "EthernetLink");
    }
    String brdCastAddr = (String) values[index];
    String[] attrs = new String[] {"ipAddress", "subnetMask" };
    Object[] vals = getAttributes(attrs, coordinator);
    if (vals[0] == null || vals[1] == null) {
      throw new ConfigurationMismatchException("Cannot Set Broadcast without IpAddress and "
          + "Subnetmask", "EthernetLink");
    }
    // The stored mask string is converted back to a prefix because the struct keeps prefixLength,
    // not the mask.
    int prefixLength = NetworkMask.calculateIpV4Prefix(vals[1].toString());
    Struct attrVal = IpAddressInfo.createMomStruct(vals[0].toString(), prefixLength, brdCastAddr);
    ArrayList ipv4AddList = new ArrayList();
    ipv4AddList.add(attrVal);
    Struct[] structs = (Struct[]) ipv4AddList.toArray(new Struct[0]);
    setIpv4Addresses(structs, coordinator);
    // The notification is sent only after setIpv4Addresses returns without an exception.
    super.sendNotification("broadcastAddress", brdCastAddr, coordinator);
  }

  /**
   * Pushes one attribute-value-change notification carrying parallel name and value arrays.
   */
  private void sendChangeNotification(ManagedObject ethernetObj, String[] attribute, Object[] value,
      Coordinator coord) {
    NotificationSender.instance().pushAVC(ethernetObj, attribute, value, coord);
  }

  /**
   * Scans all MediumAccessUnit MOs and returns the first whose FRO id equals the given value, or
   * null when none matches or the lookup yields no iterator.
   */
  @Override
  public ManagedObject fetchActiveMau(SignedIntParameter activeMau, Coordinator coordinator)
      throws MoAccessException {
    MoIterator miter = MoRepository.instance().lookupType("MediumAccessUnit");
    while ((miter != null) && miter.hasMoreElements()) {
      MediumAccessUnitMo mau = (MediumAccessUnitMo) miter.nextElement();
      if (mau instanceof FroInfo) {
        if (((FroInfo) mau).getFroId(coordinator) == activeMau.getValue()) {
          return mau;
        }
      }
    }
    return null;
  }

  @Override
  public ManagedObject[] fetchAvailableMaus(ArrayParameter availableMaus, Coordinator coordinator)
      throws MoAccessException {
    // The set drops MAUs matched more than once; the order of the returned array is not defined.
    // The repository is scanned again for every id, so the cost is ids times MAUs.
    HashSet hset = new HashSet();
    for (Iterator iter = availableMaus.iterator(); iter.hasNext();) {
      SignedIntParameter sip = (SignedIntParameter) iter.next();
      int val = sip.getValue();
      MoIterator miter = MoRepository.instance().lookupType("MediumAccessUnit");
      while ((miter != null) && miter.hasMoreElements()) {
        MediumAccessUnitMo mau = (MediumAccessUnitMo) miter.nextElement();
        if (mau instanceof FroInfo) {
          if (((FroInfo) mau).getFroId(coordinator) == val) {
            hset.add(mau);
          }
        }
      }
    }
    return (ManagedObject[]) hset.toArray(new ManagedObject[0]);
  }

  /**
   * Write access is claimed first, and the link may not be deleted while its interface name equals
   * the parent's nodeInterfaceName.
   */
  public void delete(Coordinator coordinator) throws MoAccessException {
    data.handleTransaction(coordinator, MoData.WRITE_ACCESS);
    IpMo ipMo = (IpMo) getParent();
    String intfName = ((IpMoImpl) ipMo).getNodeInterfaceName(coordinator);
    if (getInterfaceName(coordinator).equals(intfName)) {
      throw new MoCanNotBeDeletedException(this + " cannot be deleted when "
          + "its ipAddress is used as nodeIpAddress");
    }
    super.delete(coordinator);
  }

  static void validateIpAddresses(final int prefix, IpAddress linkIpAddress,
      IpAddress remoteIpAddress) throws MoAccessException {
    IpAddress linkSubnetAddress = linkIpAddress.getSubnetAddress(prefix);
    if (!remoteIpAddress.equals(IpAddress.getDefaultIpAddress())) {
      remoteIpAddress.validateIpAddrWithinSubnet(prefix, linkSubnetAddress, "EthernetLink");
    }
  }

  /**
   * Prefixes outside 0 to 30 are rejected before the mask is built.
   */
  private IpAddress calculateIpV4SubnetMask(int prefixVal) throws MoAccessException {
    MoGenUtil.checkIntegerAttribute("subnetMask", prefixVal, 0, 30, "EthernetLink");
    long allOnes = 0xffffffffL;
    // inverting the host bits yields the network mask
    return new IpAddress(~(allOnes >>> prefixVal));
  }

  /**
   * Turns each parameter present in the indication into a notification and skips absent ones. A
   * decoding failure is logged and swallowed, so no exception leaves this handler.
   */
  public void parameterChanged(MaoFroGenericParameterChdInd pci) {
    Map attributes;
    try {
      attributes = pci.getParameters(DICTIONARY);
      SignedIntParameter mtuSize = (SignedIntParameter) attributes.get("mtuSize");
      SignedIntParameter metric = (SignedIntParameter) attributes.get("metric");
      StringParameter macAddress = (StringParameter) attributes.get("macAddress");
      ArrayParameter ipv4Addresses = (ArrayParameter) attributes.get("ipv4Addresses");
      ArrayParameter ipv6Addresses = (ArrayParameter) attributes.get("ipv6Addresses");
      if (mtuSize != null) {
        super.sendNotification("mtuSize", new Integer(mtuSize.getValue()));
      }
      if (metric != null) {
        super.sendNotification("metric", new Integer(metric.getValue()));
      }
      if (macAddress != null) {
        super.sendNotification("macAddress", macAddress.getValue());
      }
      if (ipv4Addresses != null) {
        // The FRO array is converted to Struct[] so listeners get the same shape as the MO
        // attribute.
        super.sendNotification("ipv4Addresses", IpAddressInfo.getStruct(ipv4Addresses));
      }
      if (ipv6Addresses != null) {
        super.sendNotification("ipv6Addresses", IpAddressInfo.getStruct(ipv6Addresses));
      }
    } catch (MoAccessException e) {
      MessageLog.traceError(this.getClass(), "Attribute tag not found");
    }

  }

  /**
   * Reservation state is kept in the reservedBy attribute of this object's MoData by
   * ReservableImpl.
   */
  @Override
  public void reserve(ManagedObject newReserver, Coordinator coordinator) throws MoAccessException {
    ReservableImpl.reserve(newReserver, coordinator, super.data, "reservedBy");

  }

  @Override
  public void release(ManagedObject reserver, Coordinator coordinator) throws MoAccessException {
    // Release goes through the same reservedBy attribute as reserve.
    ReservableImpl.release(reserver, coordinator, data, "reservedBy");
  }

  /**
   * Reports an alarm event naming the MAU that the indication's activeMau FRO id refers to;
   * indications without activeMau are ignored.
   */
  public void eventRaised(MaoFroGenericMomDefinedEventInd eventInd) {
    Map attributes;
    String additionalText = "";
    try {
      attributes = eventInd.getParameters(DICTIONARY);
      SignedIntParameter activeFro = (SignedIntParameter) attributes.get("activeMau");
      if (attributes == null || activeFro == null) {
        return;
      }
      // Called with a null coordinator; if no MAU matches, the text then ends in "null".
      ManagedObject mau = fetchActiveMau(activeFro, null);
      additionalText += "The Active Client MAU LDN: " + mau;
      // The event id comes straight from the indication and this link is given as the source
      // object.
      AlarmManager.getReporter().reportEvent(eventInd.getEventId(), this, "", additionalText, null);
    } catch (MoAccessException e) {
      MessageLog.traceError(this.getClass(), "Attribute tag  not in property file");
    }
  }

  /**
   * Returns the shared static array itself.
   */
  public String[] getSupportedVersions() {
    return SUPPORTED_VERSIONS;
  }

  /**
   * First IPv4 address of the list, or null when the list is empty.
   */
  @Override
  public String getIpv4Address(Coordinator coordinator) throws MoAccessException {
    Struct[] ipv4Addresses = getIpv4Addresses(coordinator);
    return ipv4Addresses.length > 0 ? (String) ipv4Addresses[0].getValue("ipAddress") : null;
  }

  /**
   * First IPv6 address of the list, or null when the list is empty.
   */
  @Override
  public String getIpv6Address(Coordinator coordinator) throws MoAccessException {
    Struct[] ipv6Addresses = getIpv6Addresses(coordinator);
    return ipv6Addresses.length > 0 ? (String) ipv6Addresses[0].getValue("ipAddress") : null;
  }
}
