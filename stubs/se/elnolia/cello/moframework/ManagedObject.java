// Stand-in for the node platform's MO framework: the base of every managed object. An MO joins the
// MO tree (MoRepository) when it is made and leaves it when deleted; the attributes of a plain MO
// are kept in memory.
package se.elnolia.cello.moframework;

import java.util.HashMap;
import java.util.Map;

import se.elnolia.cello.transaction.Coordinator;

public class ManagedObject {

  private final ManagedObject parent;
  private final String type;
  private final String identity;
  private final Map<String, Object> attributes = new HashMap<String, Object>();

  public ManagedObject(ManagedObject parent, String type, String identity)
      throws MoNameAlreadyTakenException {
    this.parent = parent;
    this.type = type;
    this.identity = identity;
    MoRepository.instance().add(this);
  }

  public ManagedObject getParent() {
    return parent;
  }

  public MoIterator getChildren() {
    return MoRepository.instance().lookupChildren(this);
  }

  public String getType() {
    return type;
  }

  public String getNamingAttributeValue() {
    return identity;
  }

  public String getFullDistinguishedName() {
    return (parent == null ? "" : parent.getFullDistinguishedName() + ",") + type + "=" + identity;
  }

  public Object getAttribute(String name, Coordinator coordinator) throws MoAccessException {
    return getAttributes(new String[] {name}, coordinator)[0];
  }

  public Object[] getAttributes(String[] names, Coordinator coordinator)
      throws MoAccessException {
    Object[] values = new Object[names.length];
    for (int i = 0; i < names.length; i++) {
      if (!attributes.containsKey(names[i])) {
        throw new NoSuchAttributeException(names[i], type);
      }
      values[i] = attributes.get(names[i]);
    }
    return values;
  }

  public void setAttribute(String name, Object value, Coordinator coordinator)
      throws MoAccessException {
    setAttributes(new String[] {name}, new Object[] {value}, coordinator);
  }

  public void setAttributes(String[] names, Object[] values, Coordinator coordinator)
      throws MoAccessException {
    for (int i = 0; i < names.length; i++) {
      attributes.put(names[i], values[i]);
    }
  }

  /** Removes this MO from the tree. */
  public void delete(Coordinator coordinator) throws MoAccessException {
    MoRepository.instance().remove(this);
  }

  @Override
  public String toString() {
    return getFullDistinguishedName();
  }
}
