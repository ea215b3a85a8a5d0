// Stand-in for the node platform's MO framework: a struct value built from names and values.
package se.elnolia.cello.moframework;

public class StructImpl implements Struct {

  private final String[] names;
  private final Object[] values;

  public StructImpl(String[] names, Object[] values) {
    this.names = names;
    this.values = values;
  }

  public Object getValue(String name) {
    for (int i = 0; i < names.length; i++) {
      if (names[i].equals(name)) {
        return values[i];
      }
    }
    return null;
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder("{");
    for (int i = 0; i < names.length; i++) {
      sb.append(i == 0 ? "" : ", ").append(names[i]).append('=').append(values[i]);
    }
    return sb.append('}').toString();
  }
}
