package se.elnolia.cello.ipoam.fropxy;

import se.elnolia.cello.ipoam.NetworkMask;
import se.elnolia.cello.mao.Ipv6Address;
import se.elnolia.cello.maofro.framework.ArrayParameter;
import se.elnolia.cello.maofro.framework.Parameter;
import se.elnolia.cello.maofro.framework.SignedIntParameter;
import se.elnolia.cello.maofro.framework.StringParameter;
import se.elnolia.cello.maofro.framework.StructParameter;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.Struct;
import se.elnolia.cello.moframework.StructImpl;

/**
 * One static route between its MO struct and the FRO's struct parameter. The FRO takes the
 * destination mask as a prefix length: a dotted IPv4 mask is converted, an IPv6 prefix is read
 * from its text; back from the FRO, an IPv4 prefix is shown dotted again.
 */
public class StaticRoute {

    private final Struct route;

    private final String name;

    public StaticRoute(Struct route, String name) {
        this.route = route;
        this.name = name;
    }

    public StructParameter toParameter() throws MoAccessException {
        String ipAddress = (String) route.getValue("destinationIpAddr");
        String networkMask = (String) route.getValue("destinationNetworkMask");
        StructParameter parameter = new StructParameter(name);
        parameter.add(new StringParameter("ipAddress", ipAddress));
        parameter.add(new SignedIntParameter("networkMask",
                Ipv6Address.isProperIPv6Address(ipAddress) ? NetworkMask
                        .calculateIpV6Prefix(networkMask) : NetworkMask
                        .calculateIpV4Prefix(networkMask)));
        parameter.add(new StringParameter("nextHopIpAddr", (String) route
                .getValue("nextHopIpAddr")));
        parameter.add(new SignedIntParameter("routeMetric", ((Integer) route
                .getValue("routeMetric")).intValue()));
        parameter.add(new SignedIntParameter("redistribute", ((Boolean) route
                .getValue("redistribute")).booleanValue()));
        return parameter;
    }

    /**
     * The FRO's route rows as MO structs with the given members. ipAddress and networkMask become
     * destinationIpAddr and destinationNetworkMask; redistribute and active become Boolean;
     * strings are trimmed.
     */
    static Struct[] toStructs(ArrayParameter rows, String[] names) throws MoAccessException {
        Struct[] structs = new Struct[rows.size()];
        for (int i = 0; i < structs.length; i++) {
            StructParameter row = (StructParameter) rows.get(i);
            String ipAddress = ((StringParameter) row.get("ipAddress")).getValue().trim();
            Object[] values = new Object[names.length];
            for (int j = 0; j < names.length; j++) {
                Parameter member = row.get(names[j]);
                if (names[j].equals("destinationIpAddr")) {
                    values[j] = ipAddress;
                } else if (names[j].equals("destinationNetworkMask")) {
                    int prefix = ((SignedIntParameter) row.get("networkMask")).getValue();
                    values[j] = Ipv6Address.isProperIPv6Address(ipAddress) ? String
                            .valueOf(prefix) : NetworkMask.calculateIpV4SubnetMask(prefix)
                            .toString();
                } else if (names[j].equals("redistribute") || names[j].equals("active")) {
                    values[j] = Boolean.valueOf(((SignedIntParameter) member).getBoolean());
                } else if (member instanceof StringParameter) {
                    values[j] = ((StringParameter) member).getValue().trim();
                } else {
                    values[j] = Integer.valueOf(((SignedIntParameter) member).getValue());
                }
            }
            structs[i] = new StructImpl(names, values);
        }
        return structs;
    }
}
