// Stand-in for the node platform's MO layer exception of that name.
package se.elnolia.cello.mao;

import se.elnolia.cello.moframework.MoAccessException;

public class ConfigurationMismatchException extends MoAccessException {

  public ConfigurationMismatchException(String message, String hint) {
    super(message, hint);
  }
}
