// Stand-in for the OSE signal layer: a signal, known by its number.
package enea.ose.system;

public class Signal {

  private final int signalNumber;

  public Signal(int signalNumber) {
    this.signalNumber = signalNumber;
  }

  public int getSignalNumber() {
    return signalNumber;
  }
}
