package com.tormerel.core.util.net.auth;

import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.UncheckedException;

/**
 * A request to an outside service was refused because the authentication failed (e.g. an
 * invalid token); reported as a failed login.
 */
public class AuthenticationFailedException extends UncheckedException {

	private static final long serialVersionUID = 1L;

	public AuthenticationFailedException(String message) {
		super(message, null, CLIENT_ERROR_CODE.LOGIN_FAILED);
	}

	public AuthenticationFailedException(String message, Throwable cause) {
		super(message, cause, CLIENT_ERROR_CODE.LOGIN_FAILED);
	}

	public AuthenticationFailedException(Throwable cause) {
		super(cause == null ? null : cause.getMessage(), cause, CLIENT_ERROR_CODE.LOGIN_FAILED);
	}
}
