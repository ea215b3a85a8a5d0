// Stand-in for the node platform's trace log: each trace is printed to standard error.
package se.elnolia.cello.support.debug;

public class MessageLog {

  public static void trace(int level, Class source, String message) {
    System.err.println("TRACE" + level + " " + source.getSimpleName() + ": " + message);
  }

  public static void traceError(Class source, String message) {
    System.err.println("ERROR " + source.getSimpleName() + ": " + message);
  }
}
