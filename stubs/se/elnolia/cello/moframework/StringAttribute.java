// Stand-in for the node platform's MO framework: a persistent string attribute.
package se.elnolia.cello.moframework;

import se.elnolia.cello.transaction.Coordinator;

public class StringAttribute extends Attribute {

  private String value;

  public StringAttribute(String name, boolean writable, String value) {
    super(name, writable);
    this.value = value;
  }

  public String getValue(Coordinator coordinator) {
    return value;
  }

  public void setValue(String value) {
    this.value = value;
  }
}
