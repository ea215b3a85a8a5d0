/*
 * Ties an EthernetLink MO to one FRO: the first constructor creates the FRO and stores its id in
 * the persistent data, while the second rebuilds the MO from stored data and reuses that id. Both
 * constructors register this object with the indication handler under the FRO id, and delete
 * unregisters it. getAttributes answers interfaceName and reservedBy from the data and everything
 * else from a single FRO read, passing the read map to the abstract hooks for derived values.
 * setAttributes checks each address list, gathers FRO parameters and sends them in one call after
 * the loop. Every public read or write first calls data.handleTransaction with the matching access
 * mode.
 */
package se.elnolia.cello.ipoam;

import java.util.ArrayList;
import java.util.Map;

import se.elnolia.cello.indications.fropxy.MaoFroIndicationHandler;
import se.elnolia.cello.mao.CelloMao;
import se.elnolia.cello.maofro.framework.ArrayParameter;
import se.elnolia.cello.maofro.framework.FroProxy;
import se.elnolia.cello.maofro.framework.SignedIntParameter;
import se.elnolia.cello.maofro.framework.StringParameter;
import se.elnolia.cello.maofro.framework.StructParameter;
import se.elnolia.cello.moframework.AttrList;
import se.elnolia.cello.moframework.LongAttribute;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.MoData;
import se.elnolia.cello.moframework.MoNameAlreadyTakenException;
import se.elnolia.cello.moframework.NoSuchAttributeException;
import se.elnolia.cello.moframework.NotificationSender;
import se.elnolia.cello.moframework.StringAttribute;
import se.elnolia.cello.moframework.Struct;
import se.elnolia.cello.moframework.WrongAttributeTypeException;
import se.elnolia.cello.transaction.Coordinator;

/**
 * Base of the EthernetLink MO. interfaceName, reservedBy and the FRO id are kept in the MO's
 * persistent data; the addresses and the MAUs are kept by the link's FRO. EthernetLinkMoImpl
 * supplies the checks, the derived attributes and the handling of the FRO's indications.
 */
public abstract class EthernetLinkMoGen extends CelloMao
    implements MaoFroIndicationHandler.Listener {

  /**
   * Persistent attribute holding the FRO id as a long; getFroId narrows it to int for the proxy
   * and the indication handler.
   */
  private static final String RESOURCE_ID = "resourceId";

  /**
   * Persistent attributes of this MO; only interfaceName, reservedBy and the FRO id are registered
   * in it.
   */
  protected MoData data;

  /**
   * Channel to the link's FRO, used for create, get, set and delete.
   */
  protected FroProxy froProxy;

  /**
   * Registered under the FRO id in both constructors and unregistered in delete, so indications
   * for this FRO reach this listener until the MO goes.
   */
  private final MaoFroIndicationHandler indicationHandler;

  /**
   * Creates the link and its FRO. Of the given attributes, only interfaceName is taken.
   */
  public EthernetLinkMoGen(Coordinator coordinator, ManagedObject parent, String identity,
      FroProxy froProxy, AttrList userAttr, MaoFroIndicationHandler indicationHandler)
      throws MoAccessException {
    super(parent, "EthernetLink", identity, coordinator);
    this.froProxy = froProxy;
    this.indicationHandler = indicationHandler;
    data = new MoData(getLocalDistinguishedName(), getType(), true, coordinator);
    // A given interfaceName of another type fails here with a ClassCastException, before the FRO
    // exists.
    data.registerPersistentAttr(new StringAttribute("interfaceName", false,
        (String) userAttr.getValue("interfaceName")));
    data.registerPersistentAttr(new StringAttribute("reservedBy", false, ""));
    // The FRO is created with an empty parameter list, and the id it returns becomes the stored
    // resourceId.
    data.registerPersistentAttr(new LongAttribute(RESOURCE_ID, false,
        froProxy.createFro(coordinator, new ArrayList())));
    data.handleTransaction(coordinator, MoData.WRITE_ACCESS);
    // Must come after resourceId is registered, because getFroId reads the id back from data.
    indicationHandler.register(getFroId(coordinator), this);
  }

  /**
   * Rebuilds the link from its stored data; its FRO is still there.
   */
  public EthernetLinkMoGen(MoData data, FroProxy froProxy,
      MaoFroIndicationHandler indicationHandler) throws MoNameAlreadyTakenException {
    super(data.getLocalDistinguishedName());
    this.data = data;
    this.froProxy = froProxy;
    this.indicationHandler = indicationHandler;
    // No FRO is created here; the id comes from the restored data and is read with a null
    // coordinator.
    indicationHandler.register(getFroId(null), this);
  }

  /**
   * The stored long is cast to int, so a value outside the int range would wrap.
   */
  public int getFroId(Coordinator coordinator) {
    return (int) ((LongAttribute) data.getAttribute(RESOURCE_ID)).getValue(coordinator);
  }

  /**
   * The FRO is read once per call, and only when an attribute it keeps is asked for.
   */
  @Override
  public Object[] getAttributes(String[] names, Coordinator coordinator)
      throws MoAccessException {
    data.handleTransaction(coordinator, MoData.READ_ACCESS);
    Object[] values = new Object[names.length];
    // Stays null until the first name kept by the FRO. For names {interfaceName, reservedBy} no
    // FRO call is made; for {ipAddress, subnetMask} one call serves both.
    Map fro = null;
    for (int i = 0; i < names.length; i++) {
      if (names[i].equals("interfaceName") || names[i].equals("reservedBy")) {
        values[i] = ((StringAttribute) data.getAttribute(names[i])).getValue(coordinator);
        continue;
      }
      // The FRO is read before the switch, so an unknown name also causes one FRO read before
      // NoSuchAttributeException is thrown.
      if (fro == null) {
        fro = froProxy.getAttributes(coordinator, getFroId(coordinator));
      }
      switch (names[i]) {
        case "ipv4Addresses":
        case "ipv6Addresses":
          // Each list is taken from the FRO map under the same name as the MO attribute.
          values[i] = IpAddressInfo.getStruct((ArrayParameter) fro.get(names[i]));
          break;
        case "ipAddress":
          // The derived values get the whole FRO map and compute their result in the subclass.
          values[i] = handleGetIpAddress(fro, coordinator);
          break;
        case "subnetMask":
          values[i] = handleGetSubnetMask(fro, coordinator);
          break;
        case "broadcastAddress":
          values[i] = handleGetBroadcastAddress(fro, coordinator);
          break;
        case "activeMau":
          values[i] = fetchActiveMau((SignedIntParameter) fro.get(names[i]), coordinator);
          break;
        case "availableMaus":
          values[i] = fetchAvailableMaus((ArrayParameter) fro.get(names[i]), coordinator);
          break;
        default:
          throw new NoSuchAttributeException(names[i], "EthernetLink");
      }
    }
    // Each value sits at the index of its name in names.
    return values;
  }

  /**
   * Each address list is checked before the lists go to the FRO together in one call; a
   * broadcastAddress is set at once, through handleSetBroadcastAddress.
   */
  @Override
  public void setAttributes(String[] names, Object[] values, Coordinator coordinator)
      throws MoAccessException {
    data.handleTransaction(coordinator, MoData.WRITE_ACCESS);
    // Holds every name and value of the request, so a validator can look at the other attributes
    // set in the same call.
    AttrList given = new AttrList();
    for (int i = 0; i < names.length; i++) {
      given.add(names[i], values[i]);
    }
    // Filled across the loop and sent only after it; if any name throws, nothing collected so far
    // reaches the FRO.
    ArrayList froParameters = new ArrayList();
    for (int i = 0; i < names.length; i++) {
      switch (names[i]) {
        case "ipv4Addresses":
          Struct[] ipv4Addresses = toStructs(names[i], values[i]);
          // Both checks run before the list is added to froParameters; if either one throws, the
          // call ends with no FRO write.
          validateIpv4Addresses(given, ipv4Addresses, coordinator);
          validateIpv4AddressesWithNodeInterfaceName(ipv4Addresses, coordinator);
          froParameters.add(IpAddressInfo.getStructParameter(ipv4Addresses, null, names[i], 0));
          break;
        case "ipv6Addresses":
          Struct[] ipv6Addresses = toStructs(names[i], values[i]);
          validateIpv6Addresses(given, ipv6Addresses, coordinator);
          // IPv6 entries go through the local builder, which carries only address and prefix
          // length.
          froParameters.add(toIpv6Parameter(ipv6Addresses));
          break;
        case "broadcastAddress":
          // The hook gets the index into values and the list that is sent to the FRO after the
          // loop.
          handleSetBroadcastAddress(i, values, froParameters, coordinator);
          break;
        default:
          throw new NoSuchAttributeException(names[i], "EthernetLink");
      }
    }
    // Skips the FRO call when nothing was collected, for example when the only name is
    // broadcastAddress and its hook adds no parameter.
    if (!froParameters.isEmpty()) {
      froProxy.setAttributes(coordinator, getFroId(coordinator), froParameters);
    }
  }

  /**
   * A null value fails the instanceof check, so it is reported as WrongAttributeTypeException, not
   * as a NullPointerException.
   */
  private static Struct[] toStructs(String name, Object value) throws MoAccessException {
    if (!(value instanceof Struct[])) {
      throw new WrongAttributeTypeException(name, "EthernetLink");
    }
    return (Struct[]) value;
  }

  /**
   * As IpAddressInfo.getStructParameter, without a broadcast address.
   */
  private static ArrayParameter toIpv6Parameter(Struct[] addresses) {
    ArrayParameter array = new ArrayParameter("ipv6Addresses");
    for (int i = 0; i < addresses.length; i++) {
      StructParameter info = new StructParameter("ipAddressInfo");
      info.add(new StringParameter(IpAddressInfo.IP_ADDRESS,
          (String) addresses[i].getValue(IpAddressInfo.IP_ADDRESS), 47));
      // A prefix length that is not an Integer fails the cast; a missing one fails at intValue.
      info.add(new SignedIntParameter(IpAddressInfo.PREFIX_LENGTH,
          ((Integer) addresses[i].getValue(IpAddressInfo.PREFIX_LENGTH)).intValue()));
      array.add(info);
    }
    return array;
  }

  /**
   * Typed wrappers over getAttribute; a value of another type fails with a ClassCastException at
   * the cast.
   */
  public String getInterfaceName(Coordinator coordinator) throws MoAccessException {
    return (String) getAttribute("interfaceName", coordinator);
  }

  public Struct[] getIpv4Addresses(Coordinator coordinator) throws MoAccessException {
    return (Struct[]) getAttribute("ipv4Addresses", coordinator);
  }

  public void setIpv4Addresses(Struct[] value, Coordinator coordinator)
      throws MoAccessException {
    setAttribute("ipv4Addresses", value, coordinator);
  }

  public Struct[] getIpv6Addresses(Coordinator coordinator) throws MoAccessException {
    return (Struct[]) getAttribute("ipv6Addresses", coordinator);
  }

  public String getBroadcastAddress(Coordinator coordinator) throws MoAccessException {
    return (String) getAttribute("broadcastAddress", coordinator);
  }

  /**
   * Pushes an attribute value change for one attribute; the overload below also passes the
   * caller's coordinator.
   */
  protected void sendNotification(String attribute, Object value) {
    NotificationSender.instance().pushAVC(this, new String[] {attribute },
        new Object[] {value });
  }

  protected void sendNotification(String attribute, Object value, Coordinator coordinator) {
    NotificationSender.instance().pushAVC(this, new String[] {attribute },
        new Object[] {value }, coordinator);
  }

  /**
   * The FRO, the data and the MO go.
   */
  @Override
  public void delete(Coordinator coordinator) throws MoAccessException {
    // Read before data.delete, because the id lives in data.
    int froId = getFroId(coordinator);
    // FRO first, then the listener entry, then the stored data, and last the MO itself.
    froProxy.deleteFro(coordinator, froId);
    indicationHandler.unregister(froId);
    data.delete(coordinator);
    super.delete(coordinator);
  }

  /**
   * Receives the whole request and the checked list; throwing stops setAttributes before any FRO
   * write.
   */
  protected abstract void validateIpv4Addresses(AttrList attrList, Struct[] value,
      Coordinator coordinator) throws MoAccessException;

  protected abstract void validateIpv4AddressesWithNodeInterfaceName(Struct[] value,
      Coordinator coordinator) throws MoAccessException;

  protected abstract void validateIpv6Addresses(AttrList attrList, Struct[] value,
      Coordinator coordinator) throws MoAccessException;

  /**
   * These three hooks share the map read once per getAttributes call.
   */
  protected abstract Object handleGetIpAddress(Map momAttributes, Coordinator coordinator)
      throws MoAccessException;

  protected abstract Object handleGetSubnetMask(Map momAttributes, Coordinator coordinator)
      throws MoAccessException;

  protected abstract Object handleGetBroadcastAddress(Map momAttributes,
      Coordinator coordinator) throws MoAccessException;

  /**
   * Whatever this adds to attributes is sent in the same FRO call as the address lists.
   */
  protected abstract void handleSetBroadcastAddress(int index, Object[] values,
      ArrayList attributes, Coordinator coordinator) throws MoAccessException;

  /**
   * Turns the FRO's MAU parameter into the MO it refers to; fetchAvailableMaus does the same for
   * the list.
   */
  public abstract ManagedObject fetchActiveMau(SignedIntParameter activeMau,
      Coordinator coordinator) throws MoAccessException;

  public abstract ManagedObject[] fetchAvailableMaus(ArrayParameter availableMaus,
      Coordinator coordinator) throws MoAccessException;
}
