/*
 * Declares the IpRoutingTable MO's operations: a user label and a static route list as attributes,
 * plus actions to add, delete, modify and count routes and to read or list entries. Every
 * operation takes the coordinator of the caller's transaction.
 */
package se.elnolia.cello.ipoam;

import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.Struct;
import se.elnolia.cello.transaction.Coordinator;

/**
 * The operations of the IpRoutingTable MO: its attributes and actions.
 */
public interface IpRoutingTableMo {

	String getUserLabel(Coordinator coordinator) throws MoAccessException;

	void setUserLabel(String userLabel, Coordinator coordinator) throws MoAccessException;

	/**
	 * Routes are exchanged as an array of Structs.
	 */
	Struct[] getStaticRoutes(Coordinator coordinator) throws MoAccessException;

	void setStaticRoutes(Struct[] value, Coordinator coordinator) throws MoAccessException;

	int[] getIndexOfDeletableStaticRoutes(Coordinator coordinator) throws MoAccessException;

	/**
	 * Adding takes the route as separate fields, while delete and modify take whole route Structs.
	 */
	void actionAddStaticRoute(String ipAddress, String networkMask, String nextHopIpAddr,
			int routeMetric, boolean redistribute, Coordinator coordinator)
			throws MoAccessException;

	void actionDeleteStaticRoute(Struct staticRoute, Coordinator coordinator)
			throws MoAccessException;

	void actionModifyStaticRoute(Struct oldStaticRoute, Struct newStaticRoute,
			Coordinator coordinator) throws MoAccessException;

	int actionNumberOfRoutes(Coordinator coordinator) throws MoAccessException;

	Struct actionGetRoutingTableEntry(int index, Coordinator coordinator)
			throws MoAccessException;

	String actionListRoutes(Coordinator coordinator) throws MoAccessException;
}
