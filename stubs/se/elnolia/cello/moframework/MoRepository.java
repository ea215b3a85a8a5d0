// Stand-in for the node platform's MO repository: every live MO, by distinguished name.
package se.elnolia.cello.moframework;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class MoRepository {

  private static final MoRepository INSTANCE = new MoRepository();

  private final Map<String, ManagedObject> mos = new LinkedHashMap<String, ManagedObject>();

  public static MoRepository instance() {
    return INSTANCE;
  }

  void add(ManagedObject mo) throws MoNameAlreadyTakenException {
    String name = mo.getFullDistinguishedName();
    if (mos.containsKey(name)) {
      throw new MoNameAlreadyTakenException(name);
    }
    mos.put(name, mo);
  }

  void remove(ManagedObject mo) {
    mos.remove(mo.getFullDistinguishedName(), mo);
  }

  /** The MO of that distinguished name, or null. */
  public ManagedObject lookup(String name) {
    return mos.get(name);
  }

  /** Every live MO of the type, in the order they were made. */
  public MoIterator lookupType(String type) {
    return select(mo -> mo.getType().equals(type));
  }

  MoIterator lookupChildren(ManagedObject parent) {
    return select(mo -> mo.getParent() == parent);
  }

  private MoIterator select(Predicate<ManagedObject> wanted) {
    List<ManagedObject> found = new ArrayList<ManagedObject>();
    for (ManagedObject mo : mos.values()) {
      if (wanted.test(mo)) {
        found.add(mo);
      }
    }
    return new MoIterator(found);
  }
}
