package com.tormerel.core.util.http.servlet;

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
}
