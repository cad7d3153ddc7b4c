package com.tormerel.core.sessionmanagement;

import com.tormerel.core.util.Identifiable;

import java.io.Serializable;

/**
 * The key of a subsession: its identifier text. Keys with the same identifier are equal.
 */
public interface SessionKey extends Identifiable, Serializable {

	/** Text of the key of an unknown subsession (see SessionFactory.getUnknownSession()). */
	String UNKNOWN_IDENTIFIER = "<?>";

	/** True for the empty key, i.e. a request that names no subsession. */
	default boolean isEmpty() {
		return getIdentifier() == null || getIdentifier().isEmpty();
	}

	/**
	 * True for a key that names no subsession, the empty or the unknown key: the callers take the
	 * default subsession for it and look only the other keys up (SessionRequestDispatcher).
	 */
	default boolean isEmptyOrUnknown() {
		return isEmpty() || UNKNOWN_IDENTIFIER.equals(getIdentifier());
	}
}
