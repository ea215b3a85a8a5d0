// Stand-in for the node platform's MO-to-FRO framework: a struct parameter, members by name.
package se.elnolia.cello.maofro.framework;

public class StructParameter extends ListParameter {

  public StructParameter(String name) {
    super(name);
  }

  /** The member of that name, or null. */
  public Parameter get(String name) {
    for (int i = 0; i < size(); i++) {
      if (get(i).getName().equals(name)) {
        return get(i);
      }
    }
    return null;
  }
}
