package se.elnolia.cello.ipoam;

import java.util.ListResourceBundle;

/**
 * The EthernetLink FRO's tags: tag number to attribute name.
 */
public class ipom_ethlink_mi extends ListResourceBundle {

  @Override
  protected Object[][] getContents() {
    return new Object[][] {
        {"1", "mtuSize" },
        {"2", "metric" },
        {"3", "macAddress" },
        {"4", "ipv4Addresses" },
        {"5", "ipv6Addresses" },
        {"6", "activeMau" },
        {"7", "availableMaus" } };
  }
}
