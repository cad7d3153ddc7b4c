package com.tormerel.core.util;

/**
 * Short access to the request tracker of the current subsession (see {@link RequestTracker}).
 */
public final class G {

	private G() {
	}

	/** Same as {@link RequestTracker#getInstanceFromSession()}. */
	public static RequestTracker<?> getInstanceFromSession() {
		return RequestTracker.getInstanceFromSession();
	}
}
