// Stand-in for the node platform's IPv4 address value: dotted text parsing and subnet arithmetic.
package se.elnolia.cello.mao;

import se.elnolia.cello.moframework.MoAccessException;

public class IpAddress {

  private final long address;

  public IpAddress(String text) throws IpFormatException {
    address = parse(text);
    if (address < 0) {
      throw new IpFormatException("The address " + text + " is not a valid IPv4 address");
    }
  }

  /** Keeps the low 32 bits. */
  public IpAddress(long address) {
    this.address = address & 0xffffffffL;
  }

  /** The 32-bit value of dotted IPv4 text, or -1 when the text is not one. */
  static long parse(String text) {
    String[] parts = text == null ? new String[0] : text.split("\\.", -1);
    if (parts.length != 4) {
      return -1;
    }
    long value = 0;
    for (int i = 0; i < 4; i++) {
      if (!parts[i].matches("[0-9]{1,3}") || Integer.parseInt(parts[i]) > 255) {
        return -1;
      }
      value = (value << 8) | Integer.parseInt(parts[i]);
    }
    return value;
  }

  public IpAddress getSubnetAddress(int prefixLength) {
    return new IpAddress(address & ~(0xffffffffL >>> prefixLength));
  }

  public void validateIpAddrWithinSubnet(int prefixLength, IpAddress subnet, String hint)
      throws MoAccessException {
    if (!getSubnetAddress(prefixLength).equals(subnet)) {
      throw new IllegalAttributeValueException("The address " + this
          + " is not within the subnet " + subnet + "/" + prefixLength, hint);
    }
  }

  public static IpAddress getDefaultIpAddress() {
    return new IpAddress(0);
  }

  @Override
  public boolean equals(Object other) {
    return other instanceof IpAddress && ((IpAddress) other).address == address;
  }

  @Override
  public int hashCode() {
    return Long.hashCode(address);
  }

  @Override
  public String toString() {
    return (address >>> 24) + "." + ((address >>> 16) & 0xff) + "." + ((address >>> 8) & 0xff)
        + "." + (address & 0xff);
  }
}
