// Stand-in for the node platform's IP text checks. Only literals are read; no name is ever looked
// up.
package se.elnolia.cello.mao;

import java.util.ArrayList;
import java.util.List;

public class Ipv6Address {

  public static boolean isIpv4(String address) {
    return IpAddress.parse(address) >= 0;
  }

  public static boolean isIpv6(String address) {
    return groups(address) != null;
  }

  public static boolean isProperIPv6Address(String address) {
    return isIpv6(address);
  }

  public static void validate(String address) throws IpFormatException {
    if (!isIpv4(address) && !isIpv6(address)) {
      throw new IpFormatException("The address " + address + " is not a valid IP address");
    }
  }

  /** 0.0.0.0 or the IPv6 unspecified address. */
  public static boolean isDefault(String address) {
    int[] groups = groups(address);
    return IpAddress.parse(address) == 0 || (groups != null && isZero(groups, 8));
  }

  public static boolean isMultiCastIpAddress(String address) {
    int[] groups = groups(address);
    return (IpAddress.parse(address) >>> 28) == 0xe || (groups != null && groups[0] >>> 8 == 0xff);
  }

  public static boolean isLoopBackIpv6Address(String address) {
    int[] groups = groups(address);
    return groups != null && isZero(groups, 7) && groups[7] == 1;
  }

  private static boolean isZero(int[] groups, int count) {
    for (int i = 0; i < count; i++) {
      if (groups[i] != 0) {
        return false;
      }
    }
    return true;
  }

  /** The eight 16-bit groups of IPv6 text, or null when the text is not IPv6. */
  private static int[] groups(String address) {
    if (address == null || address.indexOf(':') < 0) {
      return null;
    }
    int gap = address.indexOf("::");
    if (gap >= 0 && address.indexOf("::", gap + 1) >= 0) {
      return null;
    }
    List<Integer> head = parts(gap < 0 ? address : address.substring(0, gap), gap < 0);
    List<Integer> tail = parts(gap < 0 ? "" : address.substring(gap + 2), true);
    if (head == null || tail == null || (gap < 0 ? head.size() != 8 : head.size() + tail.size() > 7)) {
      return null;
    }
    int[] groups = new int[8];
    for (int i = 0; i < head.size(); i++) {
      groups[i] = head.get(i);
    }
    for (int i = 0; i < tail.size(); i++) {
      groups[8 - tail.size() + i] = tail.get(i);
    }
    return groups;
  }

  /** The groups of one side of "::"; an IPv4 tail counts as two groups at the end. */
  private static List<Integer> parts(String text, boolean atEnd) {
    List<Integer> groups = new ArrayList<Integer>();
    String[] parts = text.isEmpty() ? new String[0] : text.split(":", -1);
    for (int i = 0; i < parts.length; i++) {
      long ipv4 = IpAddress.parse(parts[i]);
      if (atEnd && i == parts.length - 1 && ipv4 >= 0) {
        groups.add((int) (ipv4 >>> 16));
        groups.add((int) (ipv4 & 0xffff));
      } else if (parts[i].matches("[0-9a-fA-F]{1,4}")) {
        groups.add(Integer.parseInt(parts[i], 16));
      } else {
        return null;
      }
    }
    return groups;
  }
}
