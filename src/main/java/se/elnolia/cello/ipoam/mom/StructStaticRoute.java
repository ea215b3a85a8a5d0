package se.elnolia.cello.ipoam.mom;

/**
 * The members of the MO struct StaticRoute.
 */
public class StructStaticRoute {

  public static final String[] ELEMENT_NAMES = {
      "destinationIpAddr", "destinationNetworkMask", "nextHopIpAddr", "routeMetric",
      "redistribute" };
}
