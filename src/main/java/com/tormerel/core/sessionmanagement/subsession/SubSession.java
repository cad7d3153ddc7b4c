package com.tormerel.core.sessionmanagement.subsession;

import com.tormerel.core.sessionmanagement.WebSession;

/** Same as {@link SubsessionManager#getCurrent()}. */
public final class SubSession {

	private SubSession() {
	}

	/** The subsession bound to the current thread, or null. */
	public static WebSession getCurrent() {
		return SubsessionManager.getCurrent();
	}
}
