package com.tormerel.core.sessionmanagement.websession;

import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.sessionmanagement.SessionManager;
import com.tormerel.core.sessionmanagement.SessionScope;

import java.util.Optional;

/**
 * <p>Checks whether a given Session contains results matching a given filter.</p>
 */
public class SessionFilter{

	private static final WebsessionRegistry repository =
			InjectorHolder.getInjector().getInstance(WebsessionRegistry.class);
	private SessionScope sessionKey;
	private String userIdentifier;
	/**
	 * Tracks whether an identifier was ever set, so calling setIdentifier with null still triggers
	 * identifier matching.
	 */
	private boolean hasIdentifier;

	/**
	 * <p>Sets the key for the session to check.</p>
	 */
	public SessionFilter setSessionKey(SessionScope sessionKey) {
		this.sessionKey = sessionKey;
		return this;
	}

	/**
	 * <p>Defines the filter to apply to the session (using the user identifier attached to a session).</p>
	 */
	public SessionFilter setIdentifier(String uhid) {
		this.userIdentifier = uhid;
		this.hasIdentifier = true;
		return this;
	}

	/**
	 * <p>Checks whether the filters defined for this {@code SessionFilter} match the session indicated by the
	 * {@code sessionKey}.</p>
	 * <p>If the session no longer exists, this expression will be false.</p>
	 */
	public boolean isMatching() {
		return findSession()
				.map(this::matchesSession)
				.orElseGet(() -> false);
	}

	/**
	 * Without an identifier, any session that was found counts as a match.
	 */
	protected boolean matchesSession(SessionManager session) {
		if (!hasIdentifier) {
			return true;
		}
		return new SessionMatcher()
				.setSession(session)
				.setIdentifier(userIdentifier)
				.matches();
	}

	/**
	 * A null key yields empty, and so does a blank one; only the other keys reach the registry.
	 */
	private Optional<SessionManager> findSession() {
		if (sessionKey == null || sessionKey.isBlank()) {
			return Optional.empty();
		}
		return repository.find(sessionKey);
	}
}
