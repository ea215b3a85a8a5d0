// Stand-in for the node platform's FRO tag dictionary: FRO tag number to attribute name.
package se.elnolia.cello.maofro.proxy;

import java.util.Map;

public class TagNameDictionary {

  private final Map<Integer, String> names;

  TagNameDictionary(Map<Integer, String> names) {
    this.names = names;
  }

  public String getName(int tag) throws ValueNotFoundException {
    String name = names.get(tag);
    if (name == null) {
      throw new ValueNotFoundException("No attribute name for tag " + tag);
    }
    return name;
  }
}
