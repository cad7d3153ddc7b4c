package com.tormerel.core.sessionmanagement;

import com.tormerel.core.util.ErrorCode;
import com.tormerel.core.util.UncheckedException;

/**
 * A web session or subsession that does not exist (any more) or must not be used.
 */
public class SessionException extends UncheckedException {

	private static final long serialVersionUID = 1L;

	public SessionException(String message, Throwable cause, ErrorCode code, Object... messageParams) {
		super(message, cause, code, messageParams);
	}
}
