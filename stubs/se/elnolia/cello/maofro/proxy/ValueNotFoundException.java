// Stand-in for the node platform's MO-to-FRO proxy exception of that name.
package se.elnolia.cello.maofro.proxy;

import se.elnolia.cello.moframework.MoAccessException;

public class ValueNotFoundException extends MoAccessException {

  public ValueNotFoundException(String message) {
    super(message);
  }
}
