package com.tormerel.core.controller.filter.validatetoken;

import com.tormerel.core.util.net.response.HttpResponseCode;

/**
 * A request whose validate token (or token) is missing or not valid; carries the HTTP status to
 * answer with.
 */
public class ValidateTokenException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	private final HttpResponseCode errorRecord;

	public ValidateTokenException(HttpResponseCode errorRecord, String message) {
		super(message);
		this.errorRecord = errorRecord;
	}

	/** The HTTP status to answer the request with. */
	public HttpResponseCode getErrorRecord() {
		return errorRecord;
	}
}
