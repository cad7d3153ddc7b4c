/*
 * Builds session exceptions for a subsession key, an unchecked cause, or both, through static
 * factories that all call one private constructor. The constructor takes its message from
 * SubsessionExceptionMessage, which looks the key up in the registry. It derives both the error
 * code and the user message from the cause: a cause coded OUT_OF_DATE yields that code plus the
 * PROJECT_OUT_OF_DATE user message, and anything else yields SESSION_EXPIRED.
 */
package com.tormerel.core.sessionmanagement.subsession.exception;

import com.tormerel.core.util.CLIENT_ERROR_CODE;

import com.tormerel.core.util.CLIENT_ERROR_CODE;

import com.tormerel.core.sessionmanagement.SessionException;
import com.tormerel.core.sessionmanagement.SessionKey;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.IErrorCode;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.UncheckedException;

public class SubsessionException extends SessionException {

	/** generated serialVersionUID */
	private static final long serialVersionUID4 = 8454263227747570960L;

	private SubsessionException(SessionKey subsession, UncheckedException cause) {
		super(new SubsessionExceptionMessage().withSubsession(subsession).describe(), cause, errorCodeFor(cause));
		
		applyUserMessage(cause);
	}

	/**
	 * A null cause falls through to SESSION_EXPIRED, so every factory called without a cause
	 * reports an expired session.
	 */
	private static IErrorCode errorCodeFor(UncheckedException cause) {

		if (cause != null) {
			if (cause.isCode(LOG_ERROR_CODE.OUT_OF_DATE)) {
				return LOG_ERROR_CODE.OUT_OF_DATE;
			}
		}

		return CLIENT_ERROR_CODE.SESSION_EXPIRED;
	}
	
	private void applyUserMessage(UncheckedException cause) {
		/* special case: user-message */
		if ((cause != null) && (cause.isCode(LOG_ERROR_CODE.OUT_OF_DATE))) {

			setUserMessage(CLIENT_ERROR_CODE.PROJECT_OUT_OF_DATE);
		}
	}

	public static SubsessionException of(SessionKey subsession) {
		return new SubsessionException(subsession, null);
	}

	/**
	 * Builds the same exception as of(subsession), as does ofSession below.
	 */
	public static SubsessionException ofExpired(SessionKey subsession) {
		return new SubsessionException(subsession, null);
	}

	/**
	 * With a null key the message reads "subsession does not exist".
	 */
	public static SubsessionException ofCause(UncheckedException cause) {
		return new SubsessionException(null, cause);
	}

	public static SubsessionException of(SessionKey subsession, UncheckedException cause) {
		return new SubsessionException(subsession, cause);
	}

	public static SubsessionException ofSession(SessionKey subsession) {
		return new SubsessionException(subsession, null);
	}	
}
