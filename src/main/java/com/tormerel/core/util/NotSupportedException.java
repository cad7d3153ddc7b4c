/*
 * Unchecked exception offering message, message-and-cause and cause-only constructors, each
 * handing its arguments straight to RuntimeException.
 */
package com.tormerel.core.util;

public class NotSupportedException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public NotSupportedException(String message) {
		super(message);
	}

	public NotSupportedException(String message, Throwable cause) {
		super(message, cause);
	}

	public NotSupportedException(Throwable cause) {
		super(cause);
	}
}
