// Stand-in for the OSE signal layer: reads a signal's data, big-endian.
package enea.ose.io;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;

public class SignalInputStream {

  private final DataInputStream in;

  public SignalInputStream(byte[] data) {
    in = new DataInputStream(new ByteArrayInputStream(data));
  }

  public long readU32() throws IOException {
    return in.readInt() & 0xffffffffL;
  }

  public byte[] readS8Array(int length) throws IOException {
    if (length > in.available()) {
      throw new EOFException(length + " bytes asked for, " + in.available() + " left");
    }
    byte[] bytes = new byte[length];
    in.readFully(bytes);
    return bytes;
  }

  /** The number of bytes not read yet. */
  public int available() throws IOException {
    return in.available();
  }
}
