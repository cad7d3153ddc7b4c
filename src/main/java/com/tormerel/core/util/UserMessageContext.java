package com.tormerel.core.util;

import com.tormerel.comm.beans.wocomm_cs.Request;

/**
 * The status tracker of the current session's request, under the name its callers use.
 */
public final class UserMessageContext {

	private UserMessageContext() {
	}

	/** Same as {@link StatusTracker#getInstanceFromSession()}. */
	public static StatusTracker<? extends Request> getInstanceFromSession() {
		return StatusTracker.getInstanceFromSession();
	}
}
