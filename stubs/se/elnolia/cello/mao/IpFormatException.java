// Stand-in for the node platform's MO layer exception of that name.
package se.elnolia.cello.mao;

import se.elnolia.cello.moframework.MoAccessException;

public class IpFormatException extends MoAccessException {

  public IpFormatException(String message) {
    super(message);
  }
}
