// Stand-in for the OSE name server: the running processes by name, and the proxies told when a
// process of a name starts or ends.
package se.elnolia.cello.support.sigutil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import enea.ose.system.OseProcess;
import se.elnolia.cello.common.fropxy.FroProxy;

public class OseNameServer {

  private static final Map<String, OseProcess> PROCESSES = new HashMap<String, OseProcess>();
  private static final Map<String, List<FroProxy>> OBSERVERS = new HashMap<String, List<FroProxy>>();

  /** The running process of that name, or null. */
  public static OseProcess lookup(String name) {
    return PROCESSES.get(name);
  }

  /** The proxy is told of the process at once when it runs already. */
  public static void addSubscriptionObserver(String name, FroProxy proxy) {
    observers(name).add(proxy);
    if (PROCESSES.containsKey(name)) {
      proxy.serviceAdded(name);
    }
  }

  public static void register(OseProcess process) {
    PROCESSES.put(process.getName(), process);
    for (FroProxy proxy : observers(process.getName())) {
      proxy.serviceAdded(process.getName());
    }
  }

  public static void unregister(OseProcess process) {
    if (PROCESSES.remove(process.getName(), process)) {
      for (FroProxy proxy : observers(process.getName())) {
        proxy.serviceRemoved(process.getName());
      }
    }
  }

  private static List<FroProxy> observers(String name) {
    return OBSERVERS.computeIfAbsent(name, key -> new ArrayList<FroProxy>());
  }
}
