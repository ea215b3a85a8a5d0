// Stand-in for the node platform's port manager: the one signal port of this program.
package se.elnolia.cello.support.sigutil;

public class PortManager {

  private static final SignalPort PORT = new SignalPort();

  public static SignalPort instance() {
    return PORT;
  }
}
