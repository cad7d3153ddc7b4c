/*
 * Subsession key wrapping a non-null identifier text, which alone decides its equality, hash and
 * string form.
 */
package com.tormerel.core.sessionmanagement.subsession;

import com.tormerel.core.sessionmanagement.SessionKey;

import java.util.Objects;

/**
 * A subsession key that is its identifier text; made by SessionFactory.
 */
final class StringSessionKey implements SessionKey {

	private static final long serialVersionUID = 1L;

	private final String identifier;

	StringSessionKey(String identifier) {
		// Rejects null, so equals and hashCode need no null checks.
		this.identifier = Objects.requireNonNull(identifier, "identifier");
	}

	@Override
	public String getIdentifier() {
		return identifier;
	}

	@Override
	public boolean equals(Object obj) {
		// Only another StringSessionKey with the same text is equal; other SessionKey types never
		// are.
		return this == obj || (obj instanceof StringSessionKey && identifier.equals(((StringSessionKey) obj).identifier));
	}

	@Override
	public int hashCode() {
		return identifier.hashCode();
	}

	@Override
	public String toString() {
		return identifier;
	}
}
