package com.tormerel.core.util;

import com.tormerel.comm.beans.wocomm_cs.Request;

/**
 * Short access to the status tracker of the current request (see {@link StatusTracker}).
 */
public final class G {

	private G() {
	}

	/** Same as {@link StatusTracker#getInstanceFromSession()}. */
	public static StatusTracker<? extends Request> getInstanceFromSession() {
		return StatusTracker.getInstanceFromSession();
	}
}
