package se.elnolia.cello.ipoam;

import se.elnolia.cello.mao.MoGenUtil;
import se.elnolia.cello.maofro.framework.ArrayParameter;
import se.elnolia.cello.maofro.framework.Parameter;
import se.elnolia.cello.maofro.framework.SignedIntParameter;
import se.elnolia.cello.maofro.framework.StringParameter;
import se.elnolia.cello.maofro.framework.StructParameter;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.Struct;
import se.elnolia.cello.moframework.StructImpl;

/**
 * fetch attributes and create struct
 * 
 */

public class IpAddressInfo {

  public static final String IP_ADDRESS = "ipAddress";
  public static final String PREFIX_LENGTH = "prefixLength";
  public static final String BROADCAST_ADDRESS = "broadcastAddress";
  /**
   * Generates Struct from StructParameter. Loops through all the parameters, if the parameter is
   * StringParameter "value.trim()" is done
   * 
   * @param structParam Struct Parameter
   * @return Struct
   */
  public static Struct getStruct(final StructParameter structParam) {

    // Parameters that are neither signed int nor string are left with a null value under their
    // name.
    int noAttrs = structParam.size();
    String[] names = new String[noAttrs];
    Object[] values = new Object[noAttrs];
    for (int i = 0; i < noAttrs; i++) {
      Parameter param = structParam.get(i);
      // fill names
      names[i] = param.getName();

      // fill value
      if (param instanceof SignedIntParameter) {
        values[i] = new Integer(((SignedIntParameter) param).getValue());
      } else if (param instanceof StringParameter) {
        // Trimmed, so surrounding whitespace from the FRO parameter does not reach the MO value.
        values[i] = ((StringParameter) param).getValue().trim();
      }

    }
    return (new StructImpl(names, values));
  }

  /**
   * Creates Struct array from array of StructParameter by looping through the array of
   * StructParameter
   * 
   * @param arrayParameter
   * @return Struct array
   */
  public static Struct[] getStruct(final ArrayParameter arrayParameter) {
    Struct[] structs;
    // Every element must be a StructParameter, or the cast throws. An empty array gives an empty
    // result.
    int noAttrs = arrayParameter.size();
    structs = new Struct[noAttrs];
    for (int i = 0; i < noAttrs; i++) {
      structs[i] = getStruct((StructParameter) arrayParameter.get(i));
    }
    return structs;
  }

  /**
   * Creates the MO Struct of one IPv4 address entry.
   */
  public static Struct createMomStruct(final String ipAddress, final int prefixLength,
      final String broadcastAddress) {
    return new StructImpl(new String[] {IP_ADDRESS, PREFIX_LENGTH, BROADCAST_ADDRESS },
        new Object[] {ipAddress, Integer.valueOf(prefixLength), broadcastAddress });
  }

  /**
   * Creates a StructParameter from a Struct.
   * 
   * @param struct
   * @param esiConfig
   * @param froName
   * @return Struct Parameter
   * @throws MoAccessException
   */
  public static StructParameter getStructParameter(final Struct struct, final String esiConfig,
      final String froName) throws MoAccessException {

    // Members are added in a fixed order: ipAddress, prefixLength, then broadcastAddress.
    StructParameter ipAddressInfoFro = new StructParameter("ipAddressInfo");
    // Both address fields go through MoGenUtil.padString with a length of 47.
    String ipAddress = MoGenUtil.padString((String) struct.getValue(IP_ADDRESS), 47);
    System.out.println("Length of IP Address is " + ipAddress.length());
    StringParameter addressParam = new StringParameter(IP_ADDRESS, ipAddress);
    System.out.println("IPAdress is " + ipAddress);
    ipAddressInfoFro.add(addressParam);

    int prefixLength = ((Integer) struct.getValue(PREFIX_LENGTH)).intValue();
    SignedIntParameter lengthParam =
        new SignedIntParameter(PREFIX_LENGTH, prefixLength);
    System.out.println("Prefix length is " + prefixLength);
    ipAddressInfoFro.add(lengthParam);

    String broadcastAddress =
        MoGenUtil.padString((String) struct.getValue(BROADCAST_ADDRESS), 47);
    StringParameter brdCastParam =
        new StringParameter(BROADCAST_ADDRESS, broadcastAddress);
    System.out.println("Length of Broadcast address is " + broadcastAddress.length());
    System.out.println("BroadCast is " + broadcastAddress);
    ipAddressInfoFro.add(brdCastParam);

    return ipAddressInfoFro;
  }

  /**
   * Creates a ArrayParameter from a Struct array
   * 
   * @param structArr
   * @param hwName
   * @param froName
   * @param instId
   * @return ArrayParameter
   * @throws MoAccessException
   */
  public static ArrayParameter getStructParameter(final Struct[] structArr, final String hwName,
      final String froName, final int instId) throws MoAccessException {
    // Elements keep the order of structArr. Each element is built with hwName passed as esiConfig.
    ArrayParameter ipAddressArray = new ArrayParameter(froName);
    for (int i = 0; i < structArr.length; i++) {
      ipAddressArray.add(getStructParameter(structArr[i], hwName, froName));
    }
    return ipAddressArray;
  }

}
