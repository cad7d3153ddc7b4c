package com.tormerel.core.controller.filter.validatetoken;

public class ValidateTokenException extends Exception {

	private static final long serialVersionUID = 1L;

	public ValidateTokenException(String message) {
		super(message);
	}

	public ValidateTokenException(String message, Throwable cause) {
		super(message, cause);
	}

	public ValidateTokenException(Throwable cause) {
		super(cause);
	}

	/* used: response.getServletResponse().sendError(e.getErrorRecord().getCode(), e.getMessage()); */

	public Object getErrorRecord() {
		throw new UnsupportedOperationException("getErrorRecord");
	}
}
// gen2
