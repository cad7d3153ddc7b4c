/*
 * Immutable event value that carries the web session it was built with; that session may be null.
 */
package com.tormerel.core.sessionmanagement.subsession.event;

import com.tormerel.core.sessionmanagement.WebSession;

public class SessionLogoutEvent {

	private final WebSession	session;

	public SessionLogoutEvent(WebSession session) {
		this.session = session;
	}

	public WebSession getSession() {
		return session;
	}
}
