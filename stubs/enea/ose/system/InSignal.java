// Stand-in for the OSE signal layer: a signal that arrives at this program's port unasked.
package enea.ose.system;

public interface InSignal {

  int getSignalNumber();
}
