package com.tormerel.core.sessionmanagement;

import java.util.Optional;

public interface WebSessionSlot {

	void setSession(WebSession session);

	Optional<WebSession> getSession();
}
// gen2
