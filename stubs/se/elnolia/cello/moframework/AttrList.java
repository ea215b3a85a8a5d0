// Stand-in for the node platform's MO framework: the attributes given when an MO is created.
package se.elnolia.cello.moframework;

import java.util.LinkedHashMap;
import java.util.Map;

public class AttrList {

  private final Map<String, Object> values = new LinkedHashMap<String, Object>();

  public AttrList add(String name, Object value) {
    values.put(name, value);
    return this;
  }

  public String[] getNames() {
    return values.keySet().toArray(new String[0]);
  }

  public Object getValue(String name) {
    return values.get(name);
  }
}
