package com.tormerel.core.sessionmanagement.subsession;

import com.tormerel.core.sessionmanagement.WebSession;

import com.tormerel.comm.util.Objects;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.connectivity.EServerAction;
import com.tormerel.core.connectivity.external.RequestCache;
import com.tormerel.core.controller.PARAM;
import com.tormerel.core.sessionmanagement.SessionKey;
import com.tormerel.core.sessionmanagement.SessionManager;
import com.tormerel.core.sessionmanagement.WebSession;
import com.tormerel.core.sessionmanagement.WebSessionSlot;
import com.tormerel.core.sessionmanagement.websession.WebsessionRegistry;
import com.tormerel.core.thread.LogContext;
import com.tormerel.core.thread.LogContextKey;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.StatusTracker;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.http.servlet.HttpRequestWrapper;
import com.tormerel.core.util.http.servlet.IHttpRequestWrapper;
import com.tormerel.core.util.jvm.JvmUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.impl.tracking.Tracking;

import java.util.Optional;
import java.util.function.Function;

import org.apache.log4j.Logger;

public final class SubsessionManager {

	/**
	 * Holds the session slot of the current thread; being inheritable, threads started from a
	 * request thread see the same slot until it is replaced or removed.
	 */
	private static InheritableThreadLocal<WebSessionSlot>	currentSession	= new InheritableThreadLocal<>();

	/**
	 * The id of the subsession. If no session is in use it matches to the
	 * constant <code>NO_SUBSESSION</code>
	 */
	public static final int									NO_SUBSESSION	= -1;
	private static final WebsessionRegistry					websessionManager;
	private static final RequestCache						clientAppProvider;
	private static final Logger								logger			= Logs.CONTROLLER;

	static {
		// Both collaborators are resolved once when the class loads, so the injector must be ready
		// before any method of this class is first used.
		websessionManager = InjectorHolder.getInjector().getInstance(WebsessionRegistry.class);
		clientAppProvider = InjectorHolder.getInjector().getInstance(RequestCache.class);
	}

	private SubsessionManager() {
		/* utility class */
	}

	/**
	 * Create a subsession
	 * 
	 * @param requestWrapper
	 * @return web session
	 */
	public static WebSession createSubsession(IHttpRequestWrapper requestWrapper) {
		SessionKey subsessionId = SessionFactory.createSession();
		return attachSubsession(requestWrapper, subsessionId);
	}

	public static WebSession copySubsession(WebSession subsession) {

		if (subsession == null) {
			if (Logs.CONTROLLER.isDebugEnabled()) {
				Logs.CONTROLLER.debug("Session should not be null, when trying to create a copy without attributes");
			}
			return null;
		}

		// The copy keeps the key of the given session, so the copy and the original share one
		// subsession id.
		return new SubsessionImpl(subsession.getKey(), subsession);
	}

	public static WebSession attachSubsession(IHttpRequestWrapper requestWrapper, SessionKey subsessionId) {
		// Throws when no web session belongs to the request; the new subsession is only returned,
		// never registered in the web session's subsession cache here.
		return websessionManager.findWebsession(requestWrapper).map(createWebsessionMapping(requestWrapper, subsessionId)).orElseThrow(() -> ThrowableUtil
				.wrap(String.format("failed to get websession to attach a new subsession to (websession id: %s, subsession id: %s", requestWrapper.getWebsessionId(), subsessionId), (Throwable) null));
	}

	private static Function<? super SessionManager, ? extends SubsessionImpl> createWebsessionMapping(IHttpRequestWrapper requestWrapper,
			SessionKey subsessionId) {

		return websession -> {
			SubsessionImpl subsession = new SubsessionImpl(subsessionId, requestWrapper);
			subsession.setWebsession(websession);
			return subsession;
		};
	}

	/**
	 * Sets an attribute to the current session.
	 * 
	 * @param id
	 * @param value
	 */
	public static void setAttribute(SessionAttribute.ID id, AttributeValue value) {
		WebSession cs = getCurrent();

		if (cs == null) {
			return;
		}

		cs.setSubsessionAttribute(id, value);
	}

	/**
	 * Gets the attribute with the given id from the current session.
	 * 
	 * @param id
	 * @return attribute value
	 */
	public static AttributeValue getAttribute(SessionAttribute.ID id) {
		return requireAttribute(id).getValue();
	}

	/**
	 * Returns <code>true</code> if the given attribute exists in the subsession
	 * 
	 * @param id
	 * @return <code>true</code> if the given id is bound in this session,
	 *         otherwise <code>false</code>
	 */
	public static boolean hasAttribute(SessionAttribute.ID id) {
		WebSession cs = getCurrent();

		if (cs == null) {
			return false;
		}

		return cs.hasAttribute(id);
	}

	/**
	 * Gets the long attribute with the given id from the current session.
	 * 
	 * @param id
	 * @return Long attribute
	 */
	public static long getLongAttribute(SessionAttribute.ID id) {
		// The initial value is never returned, since a failed lookup always throws.
		long retval = 0;

		try {
			// Any failure, including a missing current session, is rethrown with the code
			// ATTRIBUTE_NOT_IN_SESSION.
			retval = requireAttribute(id).getTimestamp();
		} catch (Exception e) {
			throw ThrowableUtil.create("There is no attribute '" + id + "' stored in current session", e, LOG_ERROR_CODE.ATTRIBUTE_NOT_IN_SESSION);
		}
		return retval;
	}

	/**
	 * Never returns null: throws when there is no current session or the id is not bound in it.
	 */
	private static SessionAttribute requireAttribute(SessionAttribute.ID id) {
		WebSession ss = getCurrent();

		if (ss == null) {
			throw new UncheckedException("There is no current session set. Failed to get the attribute '" + id + "'", null, LOG_ERROR_CODE.ATTRIBUTE_NOT_IN_SESSION);
		}

		SessionAttribute retval = ss.getAttribute(id);

		if (retval == null) {
			throw ThrowableUtil.create("There is no attribute '" + id + "' stored in current session '" + ss.getScope() + "'", null, LOG_ERROR_CODE.ATTRIBUTE_NOT_IN_SESSION);
		}

		return retval;
	}

	/**
	 * Removes the attribute with the corresponding id.
	 * 
	 * @param id
	 */
	public static void removeAttribute(SessionAttribute.ID id) {
		WebSession cs = getCurrent();

		if (cs != null) {
			cs.removeAttribute(id);
		}
	}

	/**
	 * Gets the id of the subsession which is associated with this thread.
	 * 
	 * @return the id of the current subsession, or the unknown session id if
	 *         none is set.
	 */
	public static SessionKey currentSubsessionId() {

		// Falls back to the unknown session key rather than returning null.
		return Optional.ofNullable(getCurrent()).map(WebSession::getKey).orElseGet(SessionFactory::getUnknownSession);
	}
	
	public static WebSession getCurrent() {
		
		if (currentSession == null) {
			return null;
		}

		WebSessionSlot currentSessionSlot = currentSession.get();
		if (currentSessionSlot != null) {
			// A slot may exist whose session is absent, in which case null is returned just as if
			// no slot were set.
			return currentSessionSlot.getSession().orElseGet(() -> null);
		}
		return null;
	}

	public static boolean hasCurrent() {

		if (currentSession == null) {
			return false;
		}

		WebSessionSlot currentSessionSlot = currentSession.get();
		if (currentSessionSlot != null) {
			return currentSessionSlot.getSession().isPresent();
		}
		return false;
	}
	
	public static void setCurrent(WebSession session) {
		// Replaces any slot set earlier on this thread, without ending the session it held.
		currentSession.set(SessionHolders.createHolder(session));
	}

	public static void setHolder(WebSessionSlot holder) {
		currentSession.set(holder);
	}

	/**
	 * Ends the request: removes the http-request and the current session from
	 * the context of this thread, logs the request duration and clears the log
	 * context.
	 */
	public static void endRequest(IHttpRequestWrapper requestWrapper, long startTime) {
		HttpRequestWrapper.removeFromContext(); // Remove the http-request from the context for this thread.
		// With no slot set, the thread-local, property store and log context are not cleared here.
		if (currentSession.get() == null) {
			return;
		}

		try {
			long durationMs = System.currentTimeMillis() - startTime;

			WebSession session = getCurrent();
			// For a missing or expired session, the servlet session is invalidated only when the
			// web session exists and none of its subsessions is still live (has a user or is not expired).
			if (session == null || session.isExpired()) {
				String projectId = requestWrapper.getParameterValue(PARAM.project);
				if (!Objects.isVoid(projectId)) {
					LogContext.setValue(LogContextKey.PROJECT, projectId);
				}
				
				Optional<SessionManager> optWebsession = websessionManager.findWebsession(requestWrapper);
				if (optWebsession.isPresent() && !optWebsession.get().hasLiveSubsession()) {
					requestWrapper.getOrCreateServletSessionWrapper().invalidate();
				}
			} else {
				if (EServerAction.GET_INIT.name().equals(LogContext.getKeyValue(LogContextKey.ACTION))) {
					updateRequestContext(requestWrapper, session);
				}
			}
			Tracking.logDuration(durationMs);

			StatusTracker.remove();
		} catch (Exception e) {
			ThrowableUtil.logDebug(logger, "Failed to clear the request context", e);
		} finally {
			JvmUtil.getPropertyStore().clear();
			currentSession.remove();
			LogContext.clear();
		}
	}

	private static void updateRequestContext(IHttpRequestWrapper requestWrapper, WebSession session) {
		setUserAgent(session);
		setAppReferer();
		setReferer(requestWrapper);
	}

	private static void setUserAgent(WebSession session) {
		LogContext.setValue(LogContextKey.USER_AGENT, session.getClient().getUserAgent());
	}

	private static void setReferer(IHttpRequestWrapper requestWrapper) {
		LogContext.setValue(LogContextKey.HTTP_REFERER, requestWrapper.getReferer());
	}

	private static void setAppReferer() {
		clientAppProvider.getCurrent().ifPresent(clearing -> {
			// Only a non-null value is written to the log context; the value is stored as its
			// string form.
			Object clientAppReferer = clearing.getRequiredDouble(PARAM.client_app_referer);
			if (clientAppReferer != null) {
				LogContext.setValue(LogContextKey.APP_REFERER, String.valueOf(clientAppReferer));
			}
		});
	}

	/**
	 * Clears the current session of this thread without ending it.
	 */
	public static void clearCurrent() {
		currentSession.remove();
	}

	/** Same as {@link #getCurrent()}. */
	public static WebSession getCurrentSession() {
		return getCurrent();
	}

	/** The attribute stored under the id in the current subsession, or null when there is none. */
	public static AttributeValue getService(SessionAttribute.ID id) {
		return hasAttribute(id) ? getAttribute(id) : null;
	}

	/** Same as {@link #getCurrent()}: the subsession of the current request. */
	public static WebSession getInstance() {
		return getCurrent();
	}
}
