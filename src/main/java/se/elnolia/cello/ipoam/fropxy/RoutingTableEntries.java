package se.elnolia.cello.ipoam.fropxy;

import se.elnolia.cello.maofro.framework.ArrayParameter;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.Struct;

/**
 * The FRO's routing table list as MO structs, one per row, read by the getValueFor* methods of
 * the IpRoutingTable MO.
 */
public class RoutingTableEntries {

    private static final String[] ELEMENT_NAMES = {
            "destinationIpAddr", "destinationNetworkMask", "nextHopIpAddr", "routeMetric",
            "routeType", "interfaceName", "redistribute", "active" };

    private final ArrayParameter entries;

    public RoutingTableEntries(ArrayParameter entries) {
        this.entries = entries;
    }

    public Struct[] toStructArray() throws MoAccessException {
        return StaticRoute.toStructs(entries, ELEMENT_NAMES);
    }
}
