// Stand-in for the node's IpRoutingTable FRO, a device: its one FRO keeps the routing table in
// memory. A row has ipAddress, networkMask (the prefix length), nextHopIpAddr ("" for a connected
// route), routeMetric, routeType (1 connected, 2 static), interfaceName, redistribute and active.
// Actions: 1 add, 2 delete, 3 list (routingTableEntryList), 4 modify (oldStaticRoute to
// StaticRoute); a static route is known by its address, mask, next hop and metric. The attribute
// staticRoutes is the rows of type 2.
package se.elnolia.cello.fro;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import se.elnolia.cello.mao.IpAddress;
import se.elnolia.cello.mao.Ipv6Address;
import se.elnolia.cello.maofro.framework.ArrayParameter;
import se.elnolia.cello.maofro.framework.FroProxy;
import se.elnolia.cello.maofro.framework.Parameter;
import se.elnolia.cello.maofro.framework.SignedIntParameter;
import se.elnolia.cello.maofro.framework.StringParameter;
import se.elnolia.cello.maofro.framework.StructParameter;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.transaction.Coordinator;

public class RoutingTableFro extends FroProxy {

  private static final int CONNECTED = 1;
  private static final int STATIC = 2;

  private final List<StructParameter> table = new ArrayList<StructParameter>();

  /** The FRO starts with the connected route of the node's interface and address given. */
  public RoutingTableFro(String interfaceName, String ipAddress, int prefixLength)
      throws MoAccessException {
    createFro(null, new ArrayList());
    table.add(row(new IpAddress(ipAddress).getSubnetAddress(prefixLength).toString(),
        prefixLength, "", 0, CONNECTED, interfaceName, false));
  }

  @Override
  public Map getAttributes(Coordinator coordinator, int froId) throws MoAccessException {
    Map attributes = super.getAttributes(coordinator, froId);
    ArrayParameter staticRoutes = new ArrayParameter("staticRoutes");
    for (StructParameter row : table) {
      if (number(row, "routeType") == STATIC) {
        staticRoutes.add(row);
      }
    }
    attributes.put("staticRoutes", staticRoutes);
    return attributes;
  }

  /** A staticRoutes parameter replaces every static route. */
  @Override
  public void setAttributes(Coordinator coordinator, int froId, List parameters)
      throws MoAccessException {
    fro(froId);
    for (Object parameter : parameters) {
      table.removeIf(row -> number(row, "routeType") == STATIC);
      for (int i = 0; i < ((ArrayParameter) parameter).size(); i++) {
        add((StructParameter) ((ArrayParameter) parameter).get(i));
      }
    }
  }

  @Override
  protected Map<String, Parameter> action(int froId, int action, List parameters)
      throws MoAccessException {
    fro(froId);
    Map<String, Parameter> result = new HashMap<String, Parameter>();
    StructParameter route = new StructParameter("route");
    for (int i = 0; parameters != null && i < parameters.size(); i++) {
      route.add((Parameter) parameters.get(i));
    }
    switch (action) {
      case 1:
        add(route);
        break;
      case 2:
        table.remove(find(route));
        break;
      case 3:
        ArrayParameter list = new ArrayParameter("routingTableEntryList");
        for (StructParameter row : table) {
          list.add(row);
        }
        result.put(list.getName(), list);
        break;
      case 4:
        table.set(find((StructParameter) route.get("oldStaticRoute")),
            toRow((StructParameter) route.get("StaticRoute")));
        break;
      default:
        return super.action(froId, action, parameters);
    }
    return result;
  }

  private void add(StructParameter route) throws MoAccessException {
    for (StructParameter row : table) {
      if (same(row, route)) {
        throw new MoAccessException("The route is in the table already");
      }
    }
    table.add(toRow(route));
  }

  private int find(StructParameter route) throws MoAccessException {
    for (int i = 0; i < table.size(); i++) {
      if (same(table.get(i), route)) {
        return i;
      }
    }
    throw new MoAccessException("No such static route in the table");
  }

  private static boolean same(StructParameter row, StructParameter route) {
    return number(row, "routeType") == STATIC
        && text(row, "ipAddress").equals(text(route, "ipAddress"))
        && number(row, "networkMask") == number(route, "networkMask")
        && text(row, "nextHopIpAddr").equals(text(route, "nextHopIpAddr"))
        && number(row, "routeMetric") == number(route, "routeMetric");
  }

  /** A static route goes out of the interface whose connected network holds its next hop. */
  private StructParameter toRow(StructParameter route) throws MoAccessException {
    String nextHop = text(route, "nextHopIpAddr");
    String interfaceName = "";
    for (StructParameter row : table) {
      if (number(row, "routeType") == CONNECTED && Ipv6Address.isIpv4(nextHop)
          && new IpAddress(nextHop).getSubnetAddress(number(row, "networkMask"))
              .equals(new IpAddress(text(row, "ipAddress")))) {
        interfaceName = text(row, "interfaceName");
      }
    }
    return row(text(route, "ipAddress"), number(route, "networkMask"), nextHop,
        number(route, "routeMetric"), STATIC, interfaceName, number(route, "redistribute") != 0);
  }

  private static StructParameter row(String ipAddress, int networkMask, String nextHop,
      int routeMetric, int routeType, String interfaceName, boolean redistribute) {
    StructParameter row = new StructParameter("routingTableEntry");
    row.add(new StringParameter("ipAddress", ipAddress));
    row.add(new SignedIntParameter("networkMask", networkMask));
    row.add(new StringParameter("nextHopIpAddr", nextHop));
    row.add(new SignedIntParameter("routeMetric", routeMetric));
    row.add(new SignedIntParameter("routeType", routeType));
    row.add(new StringParameter("interfaceName", interfaceName));
    row.add(new SignedIntParameter("redistribute", redistribute));
    row.add(new SignedIntParameter("active", true));
    return row;
  }

  /** Fixed-size fields come padded; the device reads them as C strings. */
  private static String text(StructParameter route, String name) {
    return ((StringParameter) route.get(name)).getValue().trim();
  }

  private static int number(StructParameter route, String name) {
    return ((SignedIntParameter) route.get(name)).getValue();
  }
}
