// Stand-in for the node's DHCP relay FRO process "Osa_DhcprFro_proc", a device: it keeps its
// attributes in memory, takes set requests and answers get requests from them. Tags: 0 enable,
// 1 hop threshold, 2 interface name (16 bytes), 3 interface state, 4 number of addresses,
// 5 addresses (a count, then U32s), 6 FRO operational state, 7 DHCP operational state; 4, 6 and
// 7 are read only. Every attribute starts at 0, empty.
package se.elnolia.cello.fro;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import enea.ose.io.SignalInputStream;
import enea.ose.io.SignalOutputStream;
import enea.ose.system.OseProcess;
import enea.ose.system.UnlinkedSignal;

public class DhcprFroProcess extends OseProcess {

  private static final int GET_REQ = 66867;
  private static final int GET_RSP = 66868;
  private static final int SET_REQ = 66869;
  private static final int SET_RSP = 66870;

  private static final long OK = 1;
  private static final long SET_NOT_ALLOWED = 4;
  private static final long INVALID_ATTRIBUTE_ID = 5;

  private final Map<Long, Object> attributes = new HashMap<Long, Object>();

  public DhcprFroProcess() {
    super("Osa_DhcprFro_proc");
    for (long tag : new long[] {0, 1, 3, 6, 7}) {
      attributes.put(tag, 0L);
    }
    attributes.put(2L, new byte[16]);
    attributes.put(5L, new long[0]);
  }

  @Override
  public UnlinkedSignal receive(UnlinkedSignal request) throws IOException {
    SignalInputStream in = request.getSignalInputStream();
    in.readU32(); // transaction id
    if (request.getSignalNumber() == GET_REQ) {
      return get(in);
    }
    return request.getSignalNumber() == SET_REQ ? answer(SET_RSP, set(in)) : null;
  }

  /** Each tag asked for comes back with its value; an unknown one comes back alone. */
  private UnlinkedSignal get(SignalInputStream in) throws IOException {
    List<Long> tags = new ArrayList<Long>();
    long result = OK;
    while (in.available() > 0) {
      long tag = in.readU32();
      tags.add(tag);
      if (!attributes.containsKey(tag) && tag != 4) {
        result = INVALID_ATTRIBUTE_ID;
      }
    }
    UnlinkedSignal rsp = new UnlinkedSignal(GET_RSP);
    SignalOutputStream os = rsp.getSignalOutputStream();
    os.writeU32(result);
    long[] addresses = (long[]) attributes.get(5L);
    for (long tag : tags) {
      os.writeU32(tag);
      Object value = tag == 4 ? Long.valueOf(addresses.length) : attributes.get(tag);
      if (value instanceof Long) {
        os.writeU32((Long) value);
      } else if (value instanceof byte[]) {
        os.writeS8Array((byte[]) value);
      } else if (value != null) {
        os.writeU32(addresses.length);
        for (long address : addresses) {
          os.writeU32(address);
        }
      }
    }
    os.writeU32(0xffffffffL);
    os.flush();
    return rsp;
  }

  /** All the changes are made, or none. */
  private long set(SignalInputStream in) throws IOException {
    Map<Long, Object> changes = new HashMap<Long, Object>();
    while (in.available() > 0) {
      long tag = in.readU32();
      if (tag == 2) {
        changes.put(tag, in.readS8Array(16));
      } else if (tag == 5) {
        long[] addresses = new long[(int) in.readU32()];
        for (int i = 0; i < addresses.length; i++) {
          addresses[i] = in.readU32();
        }
        changes.put(tag, addresses);
      } else if (tag == 0 || tag == 1 || tag == 3) {
        changes.put(tag, in.readU32());
      } else {
        return tag == 4 || tag == 6 || tag == 7 ? SET_NOT_ALLOWED : INVALID_ATTRIBUTE_ID;
      }
    }
    attributes.putAll(changes);
    return OK;
  }
}
