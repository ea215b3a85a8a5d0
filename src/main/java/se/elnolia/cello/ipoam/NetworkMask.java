package se.elnolia.cello.ipoam;

import se.elnolia.cello.mao.IllegalAttributeValueException;
import se.elnolia.cello.mao.IpAddress;
import se.elnolia.cello.mao.MoGenUtil;
import se.elnolia.cello.moframework.MoAccessException;

/**
 * Network masks: a dotted IPv4 mask or an IPv6 prefix length as text, to a prefix length and back.
 */
public class NetworkMask {

  /**
   * A mask whose ones are not contiguous from the left is refused.
   */
  public static int calculateIpV4Prefix(String subnetMask) throws MoAccessException {
    IpAddress mask = new IpAddress(subnetMask);
    for (int prefix = 0; prefix <= 32; prefix++) {
      if (calculateIpV4SubnetMask(prefix).equals(mask)) {
        return prefix;
      }
    }
    throw new IllegalAttributeValueException("The mask " + subnetMask
        + " is not a network mask", "NetworkMask");
  }

  public static int calculateIpV6Prefix(String prefixLength) throws MoAccessException {
    int prefix;
    try {
      prefix = Integer.parseInt(prefixLength);
    } catch (NumberFormatException e) {
      throw new IllegalAttributeValueException("The prefix length " + prefixLength
          + " is not a number", "NetworkMask");
    }
    MoGenUtil.checkIntegerAttribute("prefixLength", prefix, 0, 128, "NetworkMask");
    return prefix;
  }

  public static IpAddress calculateIpV4SubnetMask(int prefix) throws MoAccessException {
    MoGenUtil.checkIntegerAttribute("prefixLength", prefix, 0, 32, "NetworkMask");
    return new IpAddress(~(0xffffffffL >>> prefix));
  }
}
