package com.tormerel.core.sessionmanagement;

/**
 * The identifier of a web session (the scope that holds the subsessions of one browser). Ids with
 * the same identifier are equal.
 */
public interface SessionScope extends Session {

	/** True for an id that can name a web session, i.e. one that is not blank. */
	default boolean isValid() {
		return getIdentifier() != null && !getIdentifier().trim().isEmpty();
	}
}
