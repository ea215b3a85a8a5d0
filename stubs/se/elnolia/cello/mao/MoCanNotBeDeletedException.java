// Stand-in for the node platform's MO layer exception of that name.
package se.elnolia.cello.mao;

import se.elnolia.cello.moframework.MoAccessException;

public class MoCanNotBeDeletedException extends MoAccessException {

  public MoCanNotBeDeletedException(String message) {
    super(message);
  }
}
