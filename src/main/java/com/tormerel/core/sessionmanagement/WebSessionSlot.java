package com.tormerel.core.sessionmanagement;

import java.util.Optional;

/**
 * A holder of a subsession (see SessionHolders), e.g. the current subsession of a thread or of a
 * background task.
 */
public interface WebSessionSlot extends SubsessionReference {

	void setSession(WebSession session);

	@Override
	Optional<WebSession> getSession();
}
