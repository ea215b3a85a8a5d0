// Stand-in for the node platform's MO-to-FRO framework: one named parameter of a FRO.
package se.elnolia.cello.maofro.framework;

public abstract class Parameter {

  private final String name;

  protected Parameter(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }
}
