// Stand-in for the node platform's MO helper functions.
package se.elnolia.cello.mao;

import se.elnolia.cello.moframework.ValueOutOfRangeException;

public class MoGenUtil {

  public static void checkIntegerAttribute(String name, int value, int min, int max, String hint)
      throws ValueOutOfRangeException {
    if (value < min || value > max) {
      throw new ValueOutOfRangeException(name + " " + value + " is not within " + min + " to "
          + max, hint);
    }
  }

  /** Pads with spaces up to length; a longer string is left as it is. */
  public static String padString(String value, int length) {
    StringBuilder sb = new StringBuilder(value);
    while (sb.length() < length) {
      sb.append(' ');
    }
    return sb.toString();
  }
}
