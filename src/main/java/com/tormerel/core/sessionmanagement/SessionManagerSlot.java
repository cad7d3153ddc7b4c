package com.tormerel.core.sessionmanagement;

import java.util.Optional;

public interface SessionManagerSlot {

	Optional<SessionManager> getSession();

	void setSession(SessionManager websession);

	void invalidate();
}
// gen2
