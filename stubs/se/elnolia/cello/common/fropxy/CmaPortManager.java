// Stand-in for the node platform's port manager of the management layer: the program's one port.
package se.elnolia.cello.common.fropxy;

import se.elnolia.cello.support.sigutil.PortManager;
import se.elnolia.cello.support.sigutil.SignalPort;

public class CmaPortManager {

  public static SignalPort instance() {
    return PortManager.instance();
  }
}
