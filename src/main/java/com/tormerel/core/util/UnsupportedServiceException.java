/*
 * Unchecked exception whose three constructors (message, message with cause, cause alone) pass
 * their arguments unchanged to RuntimeException.
 */
package com.tormerel.core.util;

public class UnsupportedServiceException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public UnsupportedServiceException(String message) {
		super(message);
	}

	public UnsupportedServiceException(String message, Throwable cause) {
		super(message, cause);
	}

	public UnsupportedServiceException(Throwable cause) {
		super(cause);
	}
}
