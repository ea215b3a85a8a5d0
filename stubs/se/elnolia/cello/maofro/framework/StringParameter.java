// Stand-in for the node platform's MO-to-FRO framework: a string parameter. Given a length, it is
// a fixed-size field, padded with spaces.
package se.elnolia.cello.maofro.framework;

import se.elnolia.cello.mao.MoGenUtil;

public class StringParameter extends Parameter {

  private final String value;

  public StringParameter(String name, String value) {
    super(name);
    this.value = value;
  }

  public StringParameter(String name, String value, int length) {
    this(name, MoGenUtil.padString(value, length));
  }

  public String getValue() {
    return value;
  }

  @Override
  public String toString() {
    return getName() + "=" + value.trim();
  }
}
