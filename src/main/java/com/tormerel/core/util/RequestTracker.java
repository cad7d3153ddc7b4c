package com.tormerel.core.util;

import com.tormerel.core.sessionmanagement.subsession.AttributeValue;
import com.tormerel.core.sessionmanagement.subsession.SessionAttribute;
import com.tormerel.core.sessionmanagement.subsession.SubsessionManager;

/**
 * The tracker of the current request of a subsession: the user message (error code) the request
 * answers with. It is kept in the subsession (attribute REQUEST_TRACKER).
 *
 * @param <T> the type of the request it tracks
 */
public class RequestTracker<T> implements AttributeValue {

	private ErrorCode code;
	private Object[] parameters = new Object[0];

	/** The tracker of the current subsession; one is created when the subsession has none yet. */
	@SuppressWarnings("unchecked")
	public static <T> RequestTracker<T> getInstanceFromSession() {
		final AttributeValue value = SubsessionManager.getAttribute(SessionAttribute.ID.REQUEST_TRACKER);
		if (value instanceof RequestTracker) {
			return (RequestTracker<T>) value;
		}
		final RequestTracker<T> tracker = new RequestTracker<>();
		SubsessionManager.setAttribute(SessionAttribute.ID.REQUEST_TRACKER, tracker);
		return tracker;
	}

	/** Sets the message (by its code and its parameters) shown to the user as the answer to the request. */
	public synchronized void setUserMessage(ErrorCode code, Object... parameters) {
		this.code = code;
		this.parameters = parameters == null ? new Object[0] : parameters.clone();
	}

	/** The parameters of the user message. */
	public synchronized Object[] getParameters() {
		return parameters.clone();
	}

	/** The code of the user message; null when there is none. */
	public synchronized IErrorCode getCode() {
		return (IErrorCode) code;
	}

	/** Clears the user message when it has this code, so the code does not reach the user. */
	public synchronized void clearErrorType(ErrorCode errorCode) {
		if (code == errorCode) {
			code = null;
			parameters = new Object[0];
		}
	}

	@Override
	public synchronized String toString() {
		return "RequestTracker [code=" + code + "]";
	}
}
