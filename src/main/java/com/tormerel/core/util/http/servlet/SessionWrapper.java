package com.tormerel.core.util.http.servlet;

import com.tormerel.core.sessionmanagement.SessionScope;

import java.util.Map;

public interface SessionWrapper {

	SessionScope getSessionId();

	int getMaxInactiveInterval();

	void setMaxInactiveInterval(int sessionTimeoutInSeconds);

	Object getAttribute(String key);

	void setAttribute(String key, Object value);

	Map<String, Object> getAllAttributes();

	void setAttributes(Map<String, Object> attributes);

	void invalidate();

	void resetTimeout();

	/**
	 * Ends the servlet session once the request that only needed it briefly (e.g. a monitor call)
	 * is done; same as {@link #invalidate()}.
	 */
	default void release() {
		invalidate();
	}
}
