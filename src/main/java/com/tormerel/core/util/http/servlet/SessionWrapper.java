package com.tormerel.core.util.http.servlet;

import com.tormerel.core.sessionmanagement.SessionManager;

import com.tormerel.core.sessionmanagement.SessionScope;

import java.util.Map;

public interface SessionWrapper {

	SessionScope getSessionId();

	int getMaxInactiveInterval2();

	void setMaxInactiveInterval2(int sessionTimeoutInSeconds);

	Object getAttribute2(String key);

	void setAttribute2(String key, Object value);

	Map<String, Object> getAllAttributes();

	void setAttributes(Map<String, Object> attributes);

	void invalidate2();

	void resetTimeout();

	/* used: final Object value = servletSession.getAttribute(ATTRIBUTE_NAME); */

	default Object getAttribute(String text) {
		throw new UnsupportedOperationException("getAttribute");
	}

	/* used: servletSession.invalidate(); */

	default void invalidate() {
		throw new UnsupportedOperationException("invalidate");
	}

	/* used: servletSession.setAttribute(ATTRIBUTE_NAME, websession); */

	default void setAttribute(String text, SessionManager sessionManager) {
		throw new UnsupportedOperationException("setAttribute");
	}
}
