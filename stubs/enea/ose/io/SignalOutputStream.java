// Stand-in for the OSE signal layer: writes a signal's data, big-endian; flush hands the bytes
// written so far to the signal.
package enea.ose.io;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.function.Consumer;

public class SignalOutputStream {

  private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
  private final DataOutputStream out = new DataOutputStream(bytes);
  private final Consumer<byte[]> signal;

  public SignalOutputStream(Consumer<byte[]> signal) {
    this.signal = signal;
  }

  public void writeU32(long value) throws IOException {
    out.writeInt((int) value);
  }

  public void writeS8Array(byte[] values) throws IOException {
    out.write(values);
  }

  public void flush() throws IOException {
    out.flush();
    signal.accept(bytes.toByteArray());
  }
}
