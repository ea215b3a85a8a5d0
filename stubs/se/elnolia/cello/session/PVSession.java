// Stand-in for the node platform's protocol-version session with a FRO process. The stand-in
// processes speak one protocol, so no version is negotiated: a session is the running process of
// the service's name.
package se.elnolia.cello.session;

import enea.ose.system.OseProcess;
import se.elnolia.cello.moframework.FroNotAccessibleException;
import se.elnolia.cello.support.sigutil.OseNameServer;

public class PVSession {

  private final String serviceName;
  private OseProcess froProcess;

  public PVSession(String serviceName, String pvFirstWanted, String pvSecondWanted,
      String pvThirdWanted, String moType, int port) {
    this.serviceName = serviceName;
  }

  public PVSession obtainSession() throws FroNotAccessibleException {
    froProcess = OseNameServer.lookup(serviceName);
    if (froProcess == null) {
      throw new FroNotAccessibleException("No process " + serviceName + " runs");
    }
    return this;
  }

  public OseProcess getFroProcess() {
    return froProcess;
  }
}
