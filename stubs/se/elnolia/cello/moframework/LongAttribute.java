// Stand-in for the node platform's MO framework: a persistent integer attribute.
package se.elnolia.cello.moframework;

import se.elnolia.cello.transaction.Coordinator;

public class LongAttribute extends Attribute {

  private long value;

  public LongAttribute(String name, boolean writable, long value) {
    super(name, writable);
    this.value = value;
  }

  public long getValue(Coordinator coordinator) {
    return value;
  }

  public void setValue(long value) {
    this.value = value;
  }
}
