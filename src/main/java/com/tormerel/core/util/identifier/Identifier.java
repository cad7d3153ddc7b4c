package com.tormerel.core.util.identifier;

/**
 * <p>
 * Identifier created by an {@link IdentifierFactory}.
 *
 *
 */
public interface Identifier {

}
