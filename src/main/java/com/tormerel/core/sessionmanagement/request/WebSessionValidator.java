package com.tormerel.core.sessionmanagement.request;

import com.tormerel.core.sessionmanagement.SessionScope;
import com.tormerel.core.sessionmanagement.websession.WebSessionListener;
import com.tormerel.core.util.http.servlet.IHttpRequestWrapper;
import com.tormerel.core.util.logging.Logs;

/** Validate web session against current modifications in the request */
class WebSessionValidator {

	private WebSessionValidator() {
		// hide constructor
	}

	/**
	 * @param wrapper input request
	 * @return true if a new web session id should be created
	 */
	static boolean isNewSessionRequired(IHttpRequestWrapper wrapper) {
		final SessionScope requestedWebsessionId = wrapper.getRequestedWebsessionId();
		// A missing requested id never forces a new session: logMissingSessionId only traces and
		// returns false.
		return requestedWebsessionId != null && !requestedWebsessionId.isBlank() || logMissingSessionId();
	}

	/**
	 * @param wrapper input request
	 * @return true if the requested web session id differs from the current one
	 */
	static boolean isSessionChanged(IHttpRequestWrapper wrapper) {
		SessionScope websessionId = wrapper.getWebsessionId();
		SessionScope requestedWebsessionId = wrapper.getRequestedWebsessionId();
		// Throws a NullPointerException if the request carries no requested id, so callers check
		// isNewSessionRequired first.
		if (requestedWebsessionId.equals(websessionId)) {
			// a timeout of 15 seconds is reset to the configured one
			return wrapper.getSessionTimeoutInSeconds() == 15
					? resetSessionTimeout(wrapper) : false;
		}
		// Returns true after tracing, so a mismatch always reports a changed session.
		return logSessionIdMismatch(requestedWebsessionId, websessionId);
	}

	private static boolean logMissingSessionId() {
		if (Logs.CONTROLLER.isTraceEnabled()) {
			Logs.CONTROLLER.trace("no web session id in the request");
		}
		return false;
	}

	private static boolean logSessionIdMismatch(SessionScope requested, SessionScope current) {
		if (Logs.CONTROLLER.isTraceEnabled()) {
			Logs.CONTROLLER.trace("Web Session id requested: " + requested + " differs from current: " + current);
		}
		return true;
	}

	private static boolean resetSessionTimeout(IHttpRequestWrapper wrapper) {
		int timeoutInSeconds = WebSessionListener.getTimeoutInSeconds();
		if (Logs.CONTROLLER.isTraceEnabled()) {
			Logs.CONTROLLER
					.trace("reset websession timeout from 15 seconds to " + timeoutInSeconds);
		}
		wrapper.setSessionTimeoutInSeconds(timeoutInSeconds);
		return false;
	}

}
