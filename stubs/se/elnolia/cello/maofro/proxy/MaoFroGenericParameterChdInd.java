// Stand-in for the node platform's parameter-changed indication from one FRO: its FRO id and the
// changed parameters, by FRO tag.
package se.elnolia.cello.maofro.proxy;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import se.elnolia.cello.maofro.framework.Parameter;

public class MaoFroGenericParameterChdInd {

  private final int froId;
  private final Map<Integer, Parameter> parameters = new LinkedHashMap<Integer, Parameter>();

  public MaoFroGenericParameterChdInd(int froId) {
    this.froId = froId;
  }

  public MaoFroGenericParameterChdInd add(int tag, Parameter parameter) {
    parameters.put(tag, parameter);
    return this;
  }

  public int getFroId() {
    return froId;
  }

  /** The parameters by attribute name; a tag the dictionary does not name throws. */
  public Map getParameters(TagNameDictionary dictionary) throws ValueNotFoundException {
    Map<String, Parameter> byName = new HashMap<String, Parameter>();
    for (Map.Entry<Integer, Parameter> entry : parameters.entrySet()) {
      byName.put(dictionary.getName(entry.getKey()), entry.getValue());
    }
    return byName;
  }
}
