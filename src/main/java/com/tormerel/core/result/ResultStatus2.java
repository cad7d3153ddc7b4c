/*
 * Batch result statuses with their display text; reading a non-DONE message also records the
 * session's status code in the log context.
 */
package com.tormerel.core.result;

import com.tormerel.core.thread.LogContext;
import com.tormerel.core.thread.LogContextKey;
import com.tormerel.core.util.StatusTracker;

public enum ResultStatus2 {

	DONE("OK"),
	ERROR("FAILED");

	private final String message;

	private ResultStatus2(String message) {
		this.message = message;
	}

	public String getMessage() {
		if (this != DONE) {
			reportStatusCode();
		}
		return message;
	}

	private static void reportStatusCode() {
		StatusTracker tracker = StatusTracker.getInstanceFromSession();
		// Nothing is recorded when the session has no tracker.
		if (tracker == null) {
			return;
		}
		LogContext.setValue(LogContextKey.STATUS, String.valueOf(tracker.getCode()));
	}

}
