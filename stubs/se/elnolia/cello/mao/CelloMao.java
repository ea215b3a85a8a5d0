// Stand-in for the node platform's MO base class: an MO that joins the tree under its parent, or
// rejoins it from its local distinguished name when it is rebuilt after a restart.
package se.elnolia.cello.mao;

import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.MoNameAlreadyTakenException;
import se.elnolia.cello.moframework.MoRepository;
import se.elnolia.cello.transaction.Coordinator;

public class CelloMao extends ManagedObject {

  public CelloMao(ManagedObject parent, String type, String identity, Coordinator coordinator)
      throws MoAccessException {
    super(parent, type, identity);
  }

  /** localDN is "Type=id,...,Type=id"; the parent is the MO named by all but the last part. */
  public CelloMao(String localDN) throws MoNameAlreadyTakenException {
    super(MoRepository.instance().lookup(localDN.substring(0, Math.max(localDN.lastIndexOf(','), 0))),
        lastPart(localDN)[0], lastPart(localDN)[1]);
  }

  private static String[] lastPart(String localDN) {
    return localDN.substring(localDN.lastIndexOf(',') + 1).split("=", 2);
  }

  public String getLocalDistinguishedName() {
    return getFullDistinguishedName();
  }

  /** Removal by the platform itself: the MO leaves the tree whatever its own delete allows. */
  public void deleteMo(Coordinator coordinator) throws MoAccessException {
    super.delete(coordinator);
  }
}
