/*
 * Adapts an HttpSession to SessionWrapper by passing each call through to the wrapped session. The
 * session may be null; getSessionId then returns the empty id, while the other methods use the
 * session directly.
 */
package com.tormerel.core.util.http.servlet;

import com.tormerel.core.sessionmanagement.SessionScope;
import com.tormerel.core.sessionmanagement.websession.WebsessionIdFactory;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpSession;

public class ServletSessionWrapper implements SessionWrapper {

	private final HttpSession session;

	public ServletSessionWrapper(HttpSession session) {
		this.session = session;
	}

	private HttpSession getSession() {
		return session;
	}

	@Override
	public SessionScope getSessionId() {
		// A null session gives the empty id instead of an exception.
		return (getSession() != null)
				? WebsessionIdFactory.fromString(getSession().getId())
				: WebsessionIdFactory.empty();
	}

	@Override
	public int getMaxInactiveInterval() {
		return getSession().getMaxInactiveInterval();
	}

	@Override
	public void setMaxInactiveInterval(int sessionTimeoutInSeconds) {
		getSession().setMaxInactiveInterval(sessionTimeoutInSeconds);
	}

	@Override
	public Object getAttribute(String attributeKey) {
		return getSession().getAttribute(attributeKey);
	}

	@Override
	public void setAttribute(String attributeKey, Object attributeValue) {
		getSession().setAttribute(attributeKey, attributeValue);
	}

	@Override
	public void invalidate() {
		getSession().invalidate();
	}

	@Override
	public void resetTimeout() {
		// Sets the inactivity limit to 15 seconds, so the container expires the session soon after
		// the last request unless the limit is raised again.
		setMaxInactiveInterval(15);
	}

	@Override
	public Map<String, Object> getAllAttributes() {
		// Returns a snapshot; changes to the returned map do not reach the session.
		Map<String, Object> httpSessionAttributes = new HashMap<>();
		Enumeration<String> sessionAttributeNames = session.getAttributeNames();
		while (sessionAttributeNames.hasMoreElements()) {
			String sessionAttributeName = sessionAttributeNames.nextElement();
			httpSessionAttributes.put(sessionAttributeName, session.getAttribute(sessionAttributeName));
		}
		return httpSessionAttributes;
	}

	@Override
	public void setAttributes(Map<String, Object> attributes) {
		// Each entry is written with setAttribute, so matching keys are overwritten and other keys
		// stay; a null value removes that attribute, as the servlet API defines.
		attributes.forEach(session::setAttribute);
	}
}
