package com.tormerel.core.sessionmanagement;

import java.util.Optional;

/**
 * A reference to a subsession, which may have ended in the meantime.
 */
public interface SubsessionReference {

	/** The subsession, none when it has ended. */
	Optional<WebSession> getSession();
}
