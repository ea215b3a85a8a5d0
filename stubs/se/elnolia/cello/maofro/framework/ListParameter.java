// Stand-in for the node platform's MO-to-FRO framework: the members of a struct or array
// parameter, in order.
package se.elnolia.cello.maofro.framework;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class ListParameter extends Parameter {

  private final List<Parameter> members = new ArrayList<Parameter>();

  protected ListParameter(String name) {
    super(name);
  }

  public void add(Parameter member) {
    members.add(member);
  }

  public int size() {
    return members.size();
  }

  public Parameter get(int index) {
    return members.get(index);
  }

  public Iterator iterator() {
    return members.iterator();
  }

  @Override
  public String toString() {
    return getName() + members;
  }
}
