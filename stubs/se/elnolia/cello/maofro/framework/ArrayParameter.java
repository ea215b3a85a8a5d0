// Stand-in for the node platform's MO-to-FRO framework: an array parameter.
package se.elnolia.cello.maofro.framework;

public class ArrayParameter extends ListParameter {

  public ArrayParameter(String name) {
    super(name);
  }
}
