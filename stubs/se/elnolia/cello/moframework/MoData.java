// Stand-in for the node platform's persistent MO data: the persistent attributes of one MO, kept
// in memory, with the revision of their layout.
package se.elnolia.cello.moframework;

import java.util.HashMap;
import java.util.Map;

import se.elnolia.cello.transaction.Coordinator;

public class MoData {

  public static final int READ_ACCESS = 0;
  public static final int WRITE_ACCESS = 1;

  private final String localDistinguishedName;
  private final Map<String, Attribute> attributes = new HashMap<String, Attribute>();
  private int revision;

  /** persistent asks for the data to survive a restart; the stand-in keeps all data in memory. */
  public MoData(String localDistinguishedName, String type, boolean persistent,
      Coordinator coordinator) {
    this.localDistinguishedName = localDistinguishedName;
  }

  public String getLocalDistinguishedName() {
    return localDistinguishedName;
  }

  public void registerPersistentAttr(Attribute attribute) {
    attributes.put(attribute.getName(), attribute);
  }

  /** The attribute of that name, or null when none is registered. */
  public Attribute getAttribute(String name) {
    return attributes.get(name);
  }

  public void setRevision(int revision) {
    this.revision = revision;
  }

  public int getRevision() {
    return revision;
  }

  /** Joins the transaction; there is none to join without a coordinator. */
  public void handleTransaction(Coordinator coordinator, int access) throws MoAccessException {
    if (coordinator == null) {
      throw new MoAccessException("no transaction to join");
    }
  }

  /** Removes every attribute: the data is gone. */
  public void delete(Coordinator coordinator) throws MoAccessException {
    handleTransaction(coordinator, WRITE_ACCESS);
    attributes.clear();
  }
}
