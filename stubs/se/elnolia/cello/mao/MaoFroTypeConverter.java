// Stand-in for the node platform's FRO type conversions.
package se.elnolia.cello.mao;

import java.nio.charset.StandardCharsets;

public class MaoFroTypeConverter {

  /** A C string: the bytes up to the first NUL. */
  public static String byteArray2String(byte[] bytes) {
    int length = 0;
    while (length < bytes.length && bytes[length] != 0) {
      length++;
    }
    return new String(bytes, 0, length, StandardCharsets.ISO_8859_1);
  }
}
