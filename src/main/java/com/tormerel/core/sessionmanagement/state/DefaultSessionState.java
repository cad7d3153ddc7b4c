/*
 * Holds a snapshot of a session's state, namely the last JSP, the time the snapshot was taken and
 * the session key, so that a later request can compare against it to notice that the session
 * changed.
 */
package com.tormerel.core.sessionmanagement.state;

import com.tormerel.core.controller.jsp.EJsp;
import com.tormerel.core.sessionmanagement.SessionKey;
import com.tormerel.core.sessionmanagement.WebSession;

/** Default implementation to remember last session state to detect session changes for a request */
public class DefaultSessionState implements SessionState {
	private final EJsp jsp;
	/**
	 * Set once, when the object is constructed, in epoch milliseconds.
	 */
	private final long creationTime = System.currentTimeMillis();
	private final SessionKey sessionData;

	public DefaultSessionState(final EJsp jsp, final WebSession session) {
		this.jsp = jsp;
		// Only the key is kept, not the WebSession itself.
		sessionData = session.getKey();
	}

	@Override
	public EJsp getJsp() {
		return jsp;
	}

	@Override
	public long getCreationTime() {
		return creationTime;
	}

	@Override
	public SessionKey getSessionData() {
		return sessionData;
	}

	@Override
	public String toString() {
		return jsp.toString();
	}

}
