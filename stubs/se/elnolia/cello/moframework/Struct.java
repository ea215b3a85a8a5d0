// Stand-in for the node platform's MO framework: a struct attribute value, member name to value.
package se.elnolia.cello.moframework;

public interface Struct {

  /** The member's value, or null when the struct has no such member. */
  Object getValue(String name);
}
