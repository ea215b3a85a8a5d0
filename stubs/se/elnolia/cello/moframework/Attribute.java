// Stand-in for the node platform's MO framework: one persistent attribute of an MoData.
package se.elnolia.cello.moframework;

public abstract class Attribute {

  private final String name;

  /** writable tells whether the operator may set the attribute; the stand-in does not use it. */
  protected Attribute(String name, boolean writable) {
    this.name = name;
  }

  public String getName() {
    return name;
  }
}
