// Stand-in for the node platform's MO iterator over a snapshot of MOs.
package se.elnolia.cello.moframework;

import java.util.Iterator;
import java.util.List;

public class MoIterator {

  private final Iterator<ManagedObject> mos;

  MoIterator(List<ManagedObject> mos) {
    this.mos = mos.iterator();
  }

  public boolean hasMoreElements() {
    return mos.hasNext();
  }

  public Object nextElement() {
    return mos.next();
  }

  public ManagedObject nextMo() {
    return mos.next();
  }
}
