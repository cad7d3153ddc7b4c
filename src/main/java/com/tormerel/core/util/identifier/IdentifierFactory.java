package com.tormerel.core.util.identifier;

/**
 * <p>
 * Factory used to create new {@link Identifier}s.
 *
 *
 */
public interface IdentifierFactory {

  /**
   * Creates a new identifier.
   *
   * @return a new identifier.
   */
  Identifier getNewGenIdentifier();

}
