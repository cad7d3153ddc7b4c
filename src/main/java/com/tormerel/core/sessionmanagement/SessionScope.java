package com.tormerel.core.sessionmanagement;

/**
 * The identifier of a web session (the scope that holds the subsessions of one browser). Ids with
 * the same identifier are equal.
 */
public interface SessionScope extends Session {

	/**
	 * True for an id that names no web session, i.e. a blank one: the callers look no such id up
	 * (Websessions.findWebsession, removeWebsession) and take a requested id that is not blank as a
	 * request for another session (WebSessionValidator).
	 */
	default boolean isBlank() {
		return getIdentifier() == null || getIdentifier().trim().isEmpty();
	}
}
