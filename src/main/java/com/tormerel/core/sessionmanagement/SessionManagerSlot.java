package com.tormerel.core.sessionmanagement;

import java.util.Optional;

/**
 * The holder of a web session in the servlet session (see ServletWebsessionStore).
 */
public interface SessionManagerSlot {

	Optional<SessionManager> getSession();

	void setSession(SessionManager websession);

	void invalidate();
}
