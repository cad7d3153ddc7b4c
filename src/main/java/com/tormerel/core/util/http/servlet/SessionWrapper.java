package com.tormerel.core.util.http.servlet;

import com.tormerel.core.sessionmanagement.SessionManager;

import com.tormerel.core.sessionmanagement.SessionScope;

import java.util.Map;

public interface SessionWrapper {

	SessionScope getSessionId();

	int getMaxInactiveInterval();

	void setMaxInactiveInterval(int sessionTimeoutInSeconds);

	Object getAttribute2(String key);

	void setAttribute2(String key, Object value);

	Map<String, Object> getAllAttributes();

	void setAttributes(Map<String, Object> attributes);

	void invalidate2();

	void resetTimeout();

	/** Same as {@link #getAttribute2(String)}. */
	default Object getAttribute(String key) {
		return getAttribute2(key);
	}

	/** Same as {@link #invalidate2()}. */
	default void invalidate() {
		invalidate2();
	}

	/** Same as {@link #setAttribute2(String, Object)}. */
	default void setAttribute(String key, SessionManager sessionManager) {
		setAttribute2(key, sessionManager);
	}

	/**
	 * Ends the servlet session once the request that only needed it briefly (e.g. a monitor call)
	 * is done; same as {@link #invalidate2()}.
	 */
	default void release() {
		invalidate2();
	}
}
