package se.elnolia.cello.ipoam;

import se.elnolia.cello.moframework.MoAccessException;

/**
 * An index outside the list it is meant for.
 */
public class InvalidIndexException extends MoAccessException {

  public InvalidIndexException(String message) {
    super(message);
  }
}
