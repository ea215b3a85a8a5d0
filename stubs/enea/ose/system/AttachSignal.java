// Stand-in for the OSE signal layer: the signal received instead of an answer when the attached
// process has ended.
package enea.ose.system;

public class AttachSignal extends Signal {

  public AttachSignal() {
    super(0);
  }
}
