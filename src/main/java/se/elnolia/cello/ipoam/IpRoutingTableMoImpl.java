/*
 * Exposes an IP routing table as a managed object: userLabel and resourceId are kept in persistent
 * MoData, while static routes and routing table entries live in a FRO reached through the generic
 * proxy. The FRO is addressed by the resourceId value, read through getFroId on every proxy call.
 * Actions are numbered 1 add, 2 delete, 3 list and 4 modify; add, delete and modify then read
 * staticRoutes back and push it as an attribute value change. Entry lookups by index read the
 * routes array, which only actionNumberOfRoutes fills, so a count call must come before any
 * indexed read.
 */
package se.elnolia.cello.ipoam;

import java.util.ArrayList;
import java.util.Map;

import se.elnolia.cello.ipoam.fropxy.RoutingTableEntries;
import se.elnolia.cello.ipoam.fropxy.StaticRoute;
import se.elnolia.cello.ipoam.fropxy.StaticRoutes;
import se.elnolia.cello.ipoam.mom.StructStaticRoute;
import se.elnolia.cello.ipoam.suaccess.IpRoutingTableMoSU_Access;
import se.elnolia.cello.managedelement.MoDataRecoveryHelper;
import se.elnolia.cello.mao.CelloMao;
import se.elnolia.cello.mao.IpAddress;
import se.elnolia.cello.mao.Ipv6Address;
import se.elnolia.cello.mao.MoAttributeValidator;
import se.elnolia.cello.maofro.framework.ArrayParameter;
import se.elnolia.cello.maofro.framework.FroProxy;
import se.elnolia.cello.maofro.framework.SignedIntParameter;
import se.elnolia.cello.maofro.framework.StringParameter;
import se.elnolia.cello.maofro.framework.StructParameter;
import se.elnolia.cello.moframework.LongAttribute;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.MoData;
import se.elnolia.cello.moframework.MoNameAlreadyTakenException;
import se.elnolia.cello.moframework.NoSuchAttributeException;
import se.elnolia.cello.moframework.NotificationSender;
import se.elnolia.cello.moframework.StringAttribute;
import se.elnolia.cello.moframework.Struct;
import se.elnolia.cello.moframework.UndeletableMoException;
import se.elnolia.cello.moframework.ValueOutOfRangeException;
import se.elnolia.cello.moframework.WrongAttributeTypeException;
import se.elnolia.cello.transaction.Coordinator;

/**
 * Implements a IpRoutingTable MO
 * Cello Layer: IPOAM
 */

public class IpRoutingTableMoImpl extends CelloMao implements
		IpRoutingTableMo, IpRoutingTableMoSU_Access  {

	/**
	 * Cached copy of the routing table entries, empty until actionNumberOfRoutes replaces it.
	 * Indexes passed to actionGetRoutingTableEntry refer to the most recent fetch, not to the live
	 * table.
	 */
	Struct[] routes = new Struct[0];
	private MoData moData; 
	private FroProxy genericProxyInstance;
	static String staticRoutingNames[] = StructStaticRoute.ELEMENT_NAMES;
	private static final String RESOURCE_ID = "resourceId";
	/**
	 * Default resourceId written at creation; getFroId reads the stored attribute, so a recovered
	 * object uses whatever value was persisted.
	 */
	private static final int FRO_NUMBER = 1;

	/**
	 * Returned as-is by getSupportedVersions.
	 */
	private static final String[] SUPPORTED_VERSIONS = { "SU_1","SU_2" };

	/**
	 * The Managed Object Revision
	 */
	private static final int MO_DATA_REVISION_31 = 3000;
	/**
	 * Both constructors use MO_DATA_REVISION_31 directly, so this alias must stay equal to it for
	 * recovery checks to match what creation writes.
	 */
	private static final int MO_DATA_REVISION_LATEST = MO_DATA_REVISION_31;

	/**
	 * Reached only through create, after its validation has passed.
	 */
	private IpRoutingTableMoImpl(ManagedObject parent, String localDN,
			Coordinator coordinator, FroProxy genericProxyInstance)
			throws MoAccessException {
		super(parent, "IpRoutingTable", localDN, coordinator);
		this.genericProxyInstance = genericProxyInstance;

		// Create mo data and initialize mandatory values and default values
		moData =  new MoData(getLocalDistinguishedName(), getType(), true, coordinator);
		// userLabel starts as an empty string; resourceId is registered with the flag false,
		// unlike userLabel, and defaults to FRO_NUMBER.
		moData.registerPersistentAttr(new StringAttribute("userLabel", true, ""));
		moData.registerPersistentAttr(new LongAttribute(RESOURCE_ID, false, FRO_NUMBER));
		moData.setRevision(MO_DATA_REVISION_31 );
		// Write access is taken after registration so the new data belongs to the creating
		// transaction.
		moData.handleTransaction(coordinator, MoData.WRITE_ACCESS);
	}

	/**
	 * Create method for creating new Mo instances
	 * @param parent
	 * 				Parent
	 * @param identity
	 * 				Identity
	 * @param froProxy
	 * 				froProxy
	 *@param coordinator
	 * 				Current transaction coordinator
	 * @return IpRoutingTableMo
	 * 				Newly created Mo
	 * @throws MoAccessException
	 */
	public static IpRoutingTableMoImpl create(ManagedObject parent,
			String identity, FroProxy froProxy,
			Coordinator coordinator) throws MoAccessException {
		// Checks run before construction: a transaction must exist, the parent must be of type Ip,
		// the identity must be valid, and the sibling count is checked with a limit of 1.
		MoAttributeValidator.checkTransaction(coordinator);
		MoAttributeValidator.checkParent(parent, "Ip");
		MoAttributeValidator.checkIdentity("IpRoutingTable", identity);
		MoAttributeValidator.checkNoOfSiblings(parent,"IpRoutingTable", 1);
		return new IpRoutingTableMoImpl(parent, identity, coordinator, froProxy);
	}


	/**
	 * Rebuilds the object from persisted MoData. MoDataRecoveryHelper checks the revision and both
	 * attributes here, so stored data that does not match surfaces at recovery rather than at
	 * first access.
	 */
	public IpRoutingTableMoImpl(MoData moData,FroProxy genericProxyInstance)
			throws MoNameAlreadyTakenException {
		super(moData.getLocalDistinguishedName());
		this.moData = moData;
		this.genericProxyInstance=genericProxyInstance;
		MoDataRecoveryHelper helper = new MoDataRecoveryHelper(this.moData, this);
		helper.assertMoDataRevision(MO_DATA_REVISION_31);
		helper.assertAttribute("userLabel");
		helper.assertAttribute(RESOURCE_ID);
	}

	/**
	 * Ordinary deletion is always refused; deleteMo is the path that removes the object.
	 */
	@Override
	public void delete(Coordinator coordinator) throws MoAccessException {
		throw new UndeletableMoException(this);
	}

	/**
	 * Write access comes first, then the persistent data is deleted, then the superclass removes
	 * the object itself.
	 */
	@Override
	public void deleteMo(Coordinator coordinator) throws MoAccessException {		
		moData.handleTransaction(coordinator, MoData.WRITE_ACCESS);
		moData.delete(coordinator);
		super.delete(coordinator);
	}

	/**
	 * Get the attribute with the given name for this Struct MO.
	 * @param attributeName
	 *            Attribute Name
	 * @param coordinator
	 *            Current transaction coordinator
	 * @return The attribute value.
	 * @throws MoAccessException
	 * 				MoAccessException
	 * @throws NoSuchAttributeException
	 * 			  Attribute name not found if thrown exception
	 */
	@Override
	public Object getAttribute(String attributeName, Coordinator coordinator)
			throws MoAccessException, NoSuchAttributeException {
		// Wraps the name in a one-element array and returns element 0; an unknown name throws from
		// getAttributes.
		return getAttributes(new String[] { attributeName }, coordinator)[0];
	}

	/**
	 *  Get the attributes listed in the given array. The return value is an array containing the attributes in corresponding positions.
	 *  @param attributeNames
	 *            Array of attribute names
	 *  @param coordinator
	 *            Current transaction coordinator
	 *  @return An array with all attribute values.
	 *  @throws MoAccessException
	 * 				MoAccessException
	 */
	@Override
	public Object[] getAttributes(String[] attributeNames,
			Coordinator coordinator) throws MoAccessException {

		// A read lock is taken once for the whole call, before any branch runs.
		moData.handleTransaction(coordinator, MoData.READ_ACCESS);
		ArrayList<Object> attributeList = new ArrayList<Object>();
		// Filled lazily by the first staticRoutes request and reused afterwards, so the FRO
		// attributes are fetched at most once per call.
		Map pMap = null;

		for (int i = 0; i < attributeNames.length; i++) {
			if (attributeNames[i].equalsIgnoreCase("userLabel")) {
				attributeList.add(((StringAttribute) moData
						.getAttribute("userLabel"))
						.getValue(coordinator));

			} else if (attributeNames[i].equalsIgnoreCase("staticRoutes")) {
				pMap = getFroParameters(pMap, coordinator);
				ArrayParameter staticRoutesparam = (ArrayParameter) pMap
						.get("staticRoutes");

				StaticRoutes routeArray = new StaticRoutes(staticRoutesparam);
				Struct[] staticRoutes = routeArray.toStructArray();
				attributeList.add(staticRoutes);
			} else if (attributeNames[i].equalsIgnoreCase(getType()
			+ "Id")) {
				attributeList.add(super.getNamingAttributeValue());
			} else if (attributeNames[i]
			          .equalsIgnoreCase("indexOfDeletableStaticRoutes")){

				// Refreshes the routes cache with action 3 and then scans every row of the fresh
				// copy.
				ArrayList<Integer> indexList = new ArrayList<Integer>();
				int numberOfRoutes=actionNumberOfRoutes(coordinator);
				for (int row=0 ; row<numberOfRoutes ; row++){
					Struct temp = actionGetRoutingTableEntry (row,coordinator);
					String nextHopIpAddr = (String)temp.getValue("nextHopIpAddr");		
					int routeType = ((Integer) temp.getValue("routeType")).intValue();

					if (!nextHopIpAddr.equals("") & routeType == 2) //routeType=2 indicates it is static route.
						indexList.add(new Integer(row));

				}
				// Copied into an int[] because getIndexOfDeletableStaticRoutes casts the value to
				// that type.
				int returnValues[]=new int[indexList.size()];
				for (int index=0; index < returnValues.length; index++){
					returnValues[index] = indexList.get(index).intValue();
				}
				attributeList.add(returnValues);

			}

			else {
				// Any unknown name aborts the whole call, and values gathered for earlier names
				// are discarded.
				throw new NoSuchAttributeException(attributeNames[i],"IpRoutingTable");
			}
		}
		// Results are in the same order as attributeNames.
		return attributeList.toArray();
	}

	/**
	 * Sets the given attribute for this Struct MO.
	 * @param attributeName
	 *            Name of the attribute
	 * @param value
	 *            Value to be set to the attribute
	 *  @param coordinator
	 *            Current transaction coordinator
	 *  @throws MoAccessException
	 * 				MoAccessException
	 */
	@Override
	public void setAttribute(String attributeName, Object value,
			Coordinator coordinator) throws MoAccessException {
		setAttributes(new String[] { attributeName }, new Object[] { value },
				coordinator);
	}

	/**
	 *  Sets the attributes listed in the given array. The attributes in the array attributes must have the same order as the corresponding value in the values array
	 *  @param attributes
	 *            Array of attribute names
	 *  @param values
	 *           Array of values to be set to the corresponding attributes
	 *  @param coordinator
	 *            Current transaction coordinator
	 *  @throws MoAccessException
	 * 				MoAccessException
	 */
	@Override
	public void setAttributes(String[] attributes, Object[] values,
			Coordinator coordinator) throws MoAccessException {
		moData.handleTransaction(coordinator, MoData.WRITE_ACCESS);
		// FRO parameters are collected here and sent after the loop. userLabel, by contrast, is
		// written to moData at once, so a later bad name throws after that write has already
		// happened within the transaction.
		ArrayList genericProxyParamList = new ArrayList();
		for (int i = 0; i < attributes.length; i++) {
			if (attributes[i].equalsIgnoreCase("userLabel")) {
				// user label cannot be null
				if (!(values[i] instanceof String))
					throw new WrongAttributeTypeException("userLabel", "IpRoutingTable");
				// Length is checked with the limits 128 and 0 before the value is stored.
				MoAttributeValidator.checkStringWithLength((String) values[i],"userLabel", "IpRoutingTable",
						128, 0);
				((StringAttribute) moData
						.getAttribute("userLabel")).setValue((String) values[i]);
			} else if (attributes[i].equalsIgnoreCase("staticRoutes")) {

				// Null passes this check and goes on to StaticRoutes; any other type that is not
				// Struct[] is rejected.
				if (values[i] != null && !(values[i] instanceof Struct[])) {
					throw new WrongAttributeTypeException("staticRoutes", "IpRoutingTable");
				}
				StaticRoutes staticRoutes = new StaticRoutes((Struct[]) values[i]);
				genericProxyParamList.add(staticRoutes.toParameter());
			} else {
				throw new NoSuchAttributeException(attributes[i], "IpRoutingTable");
			}
		}

		// The proxy is called only when staticRoutes was among the names; a userLabel-only update
		// never touches the FRO.
		if (!genericProxyParamList.isEmpty()){
			int froNumber = getFroId(coordinator);
			genericProxyInstance.setAttributes(coordinator, froNumber,
					genericProxyParamList);
		}
	}



	public String getType() {
		return "IpRoutingTable";
	}

	public String[] getSupportedVersions() {
		return SUPPORTED_VERSIONS;
	}

	public String getUserLabel(Coordinator coordinator) throws MoAccessException {
		return (String) getAttribute("userLabel", coordinator);
	}

	public void setUserLabel(String userLabel, Coordinator coordinator) throws MoAccessException {
		setAttribute("userLabel", userLabel, coordinator);
	}

	/**
	 * The cast relies on getAttributes returning the Struct[] built by StaticRoutes.toStructArray.
	 */
	public Struct[] getStaticRoutes(Coordinator coordinator) throws MoAccessException {

		return (Struct[])getAttribute("staticRoutes", coordinator);
	}

	public void setStaticRoutes(Struct[] value, Coordinator coordinator) throws MoAccessException {
		setAttribute("staticRoutes", value, coordinator);
	}

	/**
	 * Returns the int[] built by the indexOfDeletableStaticRoutes branch, which refreshes the
	 * routes cache as a side effect.
	 */
	public int[] getIndexOfDeletableStaticRoutes(Coordinator coordinator)
	throws MoAccessException {
		return (int[]) getAttribute("indexOfDeletableStaticRoutes",
				coordinator);
	}

	public void actionAddStaticRoute(String ipAddress, String networkMask,
			String nextHopIpAddr, int routeMetric, boolean redistribute,
			Coordinator coordinator) throws MoAccessException,
			ValueOutOfRangeException {
		MoAttributeValidator.checkTransaction(coordinator);
		moData.handleTransaction(coordinator, MoData.WRITE_ACCESS);
		if (ipAddress.equals("0.0.0.0") && !networkMask.equals("0.0.0.0")) {
			throw new ValueOutOfRangeException(
					"Invalid IP Address And Subnet Mask",
					"IpRoutingTable");

		}
		if(nextHopIpAddr.startsWith("0") || (nextHopIpAddr.startsWith("::")))

		{
			throw new ValueOutOfRangeException("nextHopIpAddr is not allowed to start with 0 for Ipv4, or :: for Ipv6", "IpRoutingTable");
		}


		ArrayList plist = new ArrayList();
		// The address family of the destination decides which prefix calculation below is used.
		boolean ipV6Address = Ipv6Address.isProperIPv6Address(ipAddress);
		if (!ipV6Address) {
			// validates the IPv4 address
			new IpAddress(ipAddress);
		}
		int nmPrefix = ipV6Address ? NetworkMask
				.calculateIpV6Prefix(networkMask) : NetworkMask
				.calculateIpV4Prefix(networkMask);

		plist.add(new StringParameter("ipAddress", ipAddress));
		plist.add(new SignedIntParameter("networkMask", nmPrefix));
		plist.add(new StringParameter("nextHopIpAddr", nextHopIpAddr));
		plist.add(new SignedIntParameter("routeMetric", routeMetric));
		// The boolean is carried as a SignedIntParameter.
		plist.add(new SignedIntParameter("redistribute", redistribute));
		// Action 1 adds a static route in the FRO.
		int actionNumber = 1;

		int froNumber = getFroId(coordinator);

		genericProxyInstance
		.actionWithCfm(coordinator, froNumber, actionNumber, plist);		

		// The notification carries staticRoutes read back from the FRO after the confirmed action,
		// not the values that were passed in.
		sendNotification("staticRoutes", getStaticRoutes(coordinator), coordinator);

	}

	/**
	 * Fields are checked in a nested order: destinationIpAddr, destinationNetworkMask,
	 * nextHopIpAddr, routeMetric. The first field of the wrong type throws
	 * WrongAttributeTypeException naming that field, and nothing is sent.
	 */
	public void actionDeleteStaticRoute(Struct staticRoute, Coordinator coordinator)
	throws MoAccessException {

		moData.handleTransaction(coordinator, MoData.WRITE_ACCESS);
		ArrayList plist = new ArrayList();

		boolean ipV6Address;	
		String ipAddr = null;
		int nmPrefix = 0;
		String nextHopIpAddr = null;
		Integer routeMetric = null;

		// Action 2 deletes a static route in the FRO.
		int actionNumber = 2;

		Object destinationIpAddr = staticRoute.getValue("destinationIpAddr");
		if (destinationIpAddr instanceof String) {
			ipAddr = (String) destinationIpAddr;


			ipV6Address = Ipv6Address.isProperIPv6Address(ipAddr);
			if (!ipV6Address) {
				// validates the IPv4 address
				new IpAddress(ipAddr);
			}
			Object nmObject = staticRoute.getValue("destinationNetworkMask");
			if (nmObject instanceof String) {

				String nm=(String)nmObject;
				nmPrefix = ipV6Address ? NetworkMask
						.calculateIpV6Prefix(nm) : NetworkMask
						.calculateIpV4Prefix(nm);

				Object nh = staticRoute.getValue("nextHopIpAddr");
				if (nh instanceof String) {
					nextHopIpAddr =((String)nh);

					// The next hop's family is checked on its own, independent of the
					// destination's family.
					if (!Ipv6Address.isProperIPv6Address(nextHopIpAddr)) {
						new IpAddress(nextHopIpAddr);
					}

					Object rMetric = staticRoute.getValue("routeMetric");
					if (rMetric instanceof Integer) {
						routeMetric = (Integer) rMetric;
					} else
					{
						throw new WrongAttributeTypeException("routeMetric", "IpRoutingTable");
					}
					// Unlike the add action, ipAddress is built here with an extra argument of 47.
					plist.add(new StringParameter("ipAddress", ipAddr, 47));
					plist.add(new SignedIntParameter("networkMask", nmPrefix));
					plist.add(new StringParameter("nextHopIpAddr", nextHopIpAddr));
					plist.add(new SignedIntParameter("routeMetric",
							routeMetric));

					int froNumber = getFroId(coordinator);
					genericProxyInstance
					.actionWithCfm(coordinator, froNumber, actionNumber, plist);

					sendNotification("staticRoutes", getStaticRoutes(coordinator), coordinator);

				} else
				{
					throw new WrongAttributeTypeException("nextHopIpAddr", "IpRoutingTable");

				}

			}
			else
			{
				throw new WrongAttributeTypeException("destinationNetworkMask", "IpRoutingTable");
			}
		} else
		{
			throw new WrongAttributeTypeException("destinationIpAddr", "IpRoutingTable");
		}


	}

	public Struct actionGetRoutingTableEntry(int index, Coordinator coordinator)
	throws MoAccessException {
		// Only the cache is read, with no FRO call; valid indexes run from 0 to routes.length - 1.
		// Before any actionNumberOfRoutes call the cache is empty, so every index throws, and with
		// 3 cached rows index 3 throws.
		if (index < 0 || index > (routes.length - 1)) {
			throw new InvalidIndexException(
					"The given index does not exist"+"IpRoutingTable");
		}
		return routes[index];
	}


	public String actionListRoutes(Coordinator coordinator)
	throws MoAccessException {
		StringBuffer sb = new StringBuffer();
		ArrayList list = new ArrayList();
		int actionNumber = 3;
		// Action 3 is sent with an empty parameter list, and its routingTableEntryList drives the
		// lines below.
		ArrayParameter  rtEntry = (ArrayParameter)  genericProxyInstance
		.actionWithCfm(coordinator, getFroId(coordinator), actionNumber, list)
		.get("routingTableEntryList");

		// The header count comes from a second action 3 call, which also refreshes the routes
		// cache, so it may differ from rtEntry.size() if the table changed between the two calls.
		sb.append(actionNumberOfRoutes(coordinator));
		for (int i = 0; i < rtEntry.size(); i++) {
			StructParameter rTableEntry = (StructParameter) rtEntry.get(i);
			sb.append("\n");
			sb.append(((StringParameter)rTableEntry.get("ipAddress")).getValue());
			sb.append(" ");
			boolean ipV6Address = Ipv6Address.isProperIPv6Address(((StringParameter)rTableEntry.get("ipAddress")).getValue());
			// IPv6 entries print the prefix number as-is, while IPv4 entries convert it back to a
			// dotted mask, for example 24 becomes 255.255.255.0.
			int nm = ((SignedIntParameter)rTableEntry.get("networkMask")).getValue();
			if (ipV6Address) {
				sb.append(nm);
			} else
			{
				sb.append(NetworkMask.calculateIpV4SubnetMask(nm).toString());
			}
			sb.append(" ");

			// An empty next hop is printed as onlink.
			if (((StringParameter)rTableEntry.get("nextHopIpAddr")).getValue().equals("")) {
				sb.append("onlink");
				sb.append(" ");
			} else {
				sb.append(((StringParameter)rTableEntry.get("nextHopIpAddr")).getValue());
				sb.append(" ");
			}


			sb.append(((SignedIntParameter)rTableEntry.get("routeMetric")).getValue());
			sb.append(" ");
			sb.append(((SignedIntParameter)rTableEntry.get("routeType")).getValue());
			sb.append(" ");
			sb.append(((StringParameter)rTableEntry.get("interfaceName")).getValue());
			sb.append(" ");
			// The integer flags are printed as words: TRUE or FALSE for redistribute, active or
			// inactive for active.
			sb.append(((SignedIntParameter)rTableEntry.get("redistribute")).getBoolean()?"TRUE":"FALSE");
			sb.append(" ");
			sb.append(((SignedIntParameter)rTableEntry.get("active")).getBoolean()?"active":"inactive");
		}


		return sb.toString();
	}

	public String[] getIfName(Coordinator coordinator) throws MoAccessException {
		// Refreshes the cache first, so every index below is within the fresh copy.
		int count =actionNumberOfRoutes(coordinator);
		String[] ifName = new String[count];
		for (int i =0; i<count;i++)
		{
			ifName[i] = (String) actionGetRoutingTableEntry(i, coordinator)
			.getValue("interfaceName");

		} 
		return ifName;

	}

	public void actionModifyStaticRoute(Struct oldStaticRoute,
			Struct newStaticRoute, Coordinator coordinator)
	throws MoAccessException {
		moData.handleTransaction(coordinator, MoData.WRITE_ACCESS);
		// The old and new structs are wrapped under the names oldStaticRoute and StaticRoute and
		// sent in that order.
		StaticRoute oldRoute = new StaticRoute(oldStaticRoute,
				"oldStaticRoute");
		StaticRoute newRoute = new StaticRoute(newStaticRoute,
		"StaticRoute");
		ArrayList plist = new ArrayList();
		plist.add(oldRoute.toParameter());
		plist.add(newRoute.toParameter());

		// Action 4 modifies a static route in the FRO.
		int actionNumber = 4;

		genericProxyInstance.actionWithCfm(coordinator, getFroId(coordinator),
				actionNumber, plist);
		
		sendNotification("staticRoutes", getStaticRoutes(coordinator), coordinator);
	}

	public int actionNumberOfRoutes(Coordinator coordinator)
	throws MoAccessException {
		int actionNumber = 3;
		// Action 3 is sent here with a null parameter list, whereas actionListRoutes sends an
		// empty list.
		Map genericProxyMap = genericProxyInstance.actionWithCfm(coordinator,
				getFroId(coordinator), actionNumber, null);

		ArrayParameter listOfRoutes = (ArrayParameter) genericProxyMap
		.get("routingTableEntryList");

		RoutingTableEntries routeArray = new RoutingTableEntries(
				listOfRoutes);
		// Replaces the shared cache as a side effect of counting; this is the only place routes is
		// assigned after construction.
		routes = routeArray.toStructArray();
		return routes.length;
	}

	/**
	 * A missing or non-Boolean value fails at the cast or while unboxing.
	 */
	public boolean getValueForActive(Struct struct) throws MoAccessException {
		return (Boolean) struct.getValue("active");
	}

	public String getValueForDestinationIpAddr(Struct struct)
	throws MoAccessException {
		return (String) struct.getValue("destinationIpAddr");
	}

	public String getValueForDestinationNetworkMask(Struct struct)
	throws MoAccessException {
		return (String) struct.getValue("destinationNetworkMask");
	}

	public String getValueForInterfaceName(Struct struct)
	throws MoAccessException {
		return (String) struct.getValue("interfaceName");
	}

	public String getValueForNextHopIpAddr(Struct struct)
	throws MoAccessException {
		return (String) struct.getValue("nextHopIpAddr");
	}

	public boolean getValueForRedistribute(Struct struct)
	throws MoAccessException {
		return (Boolean) struct.getValue("redistribute");
	}

	/**
	 * The same unboxing rule applies to routeMetric, and to routeType below.
	 */
	public int getValueForRouteMetric(Struct struct) throws MoAccessException {
		return (Integer) struct.getValue("routeMetric");
	}

	public int getValueForRouteType(Struct struct) throws MoAccessException {
		return (Integer) struct.getValue("routeType");
	}	

	/**
	 * Send notification
	 * @param attr
	 * 			  Attribute which is being notified
	 * @param paramMap
	 *            Attribute value to notify
	 *  @param coordinator
	 * 				Instance of current transaction
	 */
	private void sendNotification(String attr, Object paramMap, Coordinator coordinator) {
		// Packs the single attribute and its value into one-element arrays for pushAVC.
		String[] attributeNames = new String[1];
		Object[] values=new Object[1];
		attributeNames[0] = attr;
		values[0]=paramMap;

		// Without a coordinator the change is pushed directly; with one, the push is passed the
		// coordinator so it goes with that transaction.
		if (coordinator == null) {		
			NotificationSender.instance().pushAVC(this,
					attributeNames, values);
		} else {
			NotificationSender.instance().pushAVC(this,
					attributeNames, values, coordinator);
		}
	}


	/**
	 * Only for internal use in this class. It is used to get the fro number from the resourceId attribute.
	 * 
	 * @param coordinator
	 * 				Current transaction coordinator
	 * @return froNumber
	 * 				Fro number
	 * @throws MoAccessException
	 * 				MoAccessException
	 */
	public int getFroId(Coordinator coordinator) throws MoAccessException {
		// A read lock is taken on every call; the stored long resourceId is narrowed to int for
		// the proxy.
		moData.handleTransaction(coordinator, MoData.READ_ACCESS);
		LongAttribute froIdAttribute = (LongAttribute) moData
		.getAttribute(RESOURCE_ID);
		return (int) froIdAttribute.getValue(coordinator);

	}

	private Map getFroParameters(Map pMap, Coordinator coordinator)
	throws MoAccessException {
		Map out;
		// A map that is already fetched is returned unchanged; only a null map triggers a proxy
		// getAttributes call.
		if (pMap == null) {

			// generic proxy call for other attribute types
			out = genericProxyInstance.getAttributes(coordinator, getFroId(coordinator));

		} else{
			out= pMap;
		}
		return out;
	}


}
