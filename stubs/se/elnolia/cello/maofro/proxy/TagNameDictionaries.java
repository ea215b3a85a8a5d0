// Stand-in for the node platform's factory of FRO tag dictionaries: a bundle's keys are the tag
// numbers, its values the attribute names.
package se.elnolia.cello.maofro.proxy;

import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

public class TagNameDictionaries {

  public static TagNameDictionary create(ResourceBundle bundle) {
    Map<Integer, String> names = new HashMap<Integer, String>();
    for (String tag : bundle.keySet()) {
      names.put(Integer.valueOf(tag), bundle.getString(tag));
    }
    return new TagNameDictionary(names);
  }
}
