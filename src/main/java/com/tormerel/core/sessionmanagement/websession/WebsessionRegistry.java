package com.tormerel.core.sessionmanagement.websession;

import com.tormerel.core.monitor.status.SyntheticMonitorRequest;
import com.tormerel.core.sessionmanagement.SessionManager;
import com.tormerel.core.sessionmanagement.WebSession;
import com.tormerel.core.sessionmanagement.WebSessionSlot;
import com.tormerel.core.sessionmanagement.request.SessionRequestDispatcher;
import com.tormerel.core.util.http.servlet.IHttpRequestWrapper;
import com.tormerel.functions.impl.fts.session.FtsSubindexRequestContext;
import com.tormerel.rest.api.clientjs.session.RestEndpointHttpRequest;
import java.util.List;
import java.util.Optional;

import com.tormerel.core.sessionmanagement.SessionManager;
import com.tormerel.core.sessionmanagement.SessionScope;
import com.tormerel.core.sessionmanagement.WebSession;
import com.tormerel.core.sessionmanagement.WebSessionSlot;
import com.tormerel.core.sessionmanagement.request.SessionRequestDispatcher;
import com.tormerel.core.util.http.servlet.IHttpRequestWrapper;
import com.tormerel.rest.api.clientjs.registry.IInjectableRestProjectContextRegistry;

import java.util.List;
import java.util.Optional;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * Registry of websessions keyed by SessionScope. Each websession is bound to one servlet session
 * and may hold several subsessions.
 */
public interface WebsessionRegistry extends IInjectableRestProjectContextRegistry
{

   List<SessionManager> listWebsessions();

   Optional<SessionManager> getWebsession(IHttpRequestWrapper httpRequestWrapper);

   /**
    * Returns empty when no websession is registered under the scope.
    */
   Optional<SessionManager> findWebsession(SessionScope scope);

   int getTimeoutInMinutes();

   SessionManager getOrCreateWebsession(IHttpRequestWrapper httpRequest);

   void onSessionEvent(WebSessionSlot wrapper);

   void onHttpSessionDestroyed(HttpSession session);

   /**
    * Returns true only when a cached entry was actually removed.
    */
   boolean removeWebsession(SessionScope id);

   void handleRequestStart(final IHttpRequestWrapper httpRequestWrapper);
   
   void handleRequestEnd(final IHttpRequestWrapper httpRequestWrapper);

   List<WebSession> listSubsessions();

   SessionRequestDispatcher getSessionHandler();

   /**
    * Moves the current websession to a new servlet session while keeping its subsessions.
    */
   void renewWebsession();

   void clearAll();

   String toString(final HttpServletRequest httpRequest);

	default void bindRequest(RestEndpointHttpRequest restEndpointHttpRequest) {
		throw new UnsupportedOperationException("bindRequest");
	}

	/** Ends the subsession of the slot (if any) and tells the registry. */
	default void closeSubsession(WebSessionSlot slot) {
		if (slot != null) {
			slot.getSession().ifPresent(WebSession::invalidate);
			onSessionEvent(slot);
		}
	}

	default SessionManager createSession(IHttpRequestWrapper request) {
		return getOrCreateWebsession(request);
	}

	default void createSubsession(FtsSubindexRequestContext ftsSubindexRequestContext) {
		throw new UnsupportedOperationException("createSubsession");
	}

	/** Ends the subsession of the slot (if any) and tells the registry. */
	default void endSession(WebSessionSlot slot) {
		if (slot != null) {
			slot.getSession().ifPresent(WebSession::invalidate);
			onSessionEvent(slot);
		}
	}

	default void expireScope(SessionScope sessionScope) {
		removeWebsession(sessionScope);
	}

	default Optional<SessionManager> find(IHttpRequestWrapper request) {
		return getWebsession(request);
	}

	default Optional<SessionManager> findSession(IHttpRequestWrapper request) {
		return getWebsession(request);
	}

	/** Same as {@link #findWebsession(SessionScope)}. */
	default Optional<SessionManager> findSessionManager(SessionScope scope) {
		return findWebsession(scope);
	}

	default Optional<SessionManager> findSessionManager(IHttpRequestWrapper request) {
		return getWebsession(request);
	}

	default List<WebSession> getAllSubsessions() {
		return listSubsessions();
	}

	default void getContextRegistry() {
		throw new UnsupportedOperationException("getContextRegistry");
	}

	default SessionRequestDispatcher getDispatcher() {
		return getSessionHandler();
	}

	default Object getLogContext() {
		throw new UnsupportedOperationException("getLogContext");
	}

	default Object getLoginRegistry() {
		throw new UnsupportedOperationException("getLoginRegistry");
	}

	default Object getProjectLoader() {
		throw new UnsupportedOperationException("getProjectLoader");
	}

	default void getProjectTracker() {
		throw new UnsupportedOperationException("getProjectTracker");
	}

	default Object getRegistry() {
		throw new UnsupportedOperationException("getRegistry");
	}

	default void getSessionInitializer() {
		throw new UnsupportedOperationException("getSessionInitializer");
	}

	default Object getSessionManager() {
		throw new UnsupportedOperationException("getSessionManager");
	}

	default List<SessionManager> getSessionManagers() {
		return listWebsessions();
	}

	default Object getSessionMapper() {
		throw new UnsupportedOperationException("getSessionMapper");
	}

	default Object getSessionStore() {
		throw new UnsupportedOperationException("getSessionStore");
	}

	default int getSessionTimeout() {
		return getTimeoutInMinutes();
	}

	default int getSessionTimeoutMinutes() {
		return getTimeoutInMinutes();
	}

	default List<WebSession> getSessions() {
		return listSubsessions();
	}

	default Object getSubsessionService() {
		throw new UnsupportedOperationException("getSubsessionService");
	}

	default List<WebSession> getWebSessions() {
		return listSubsessions();
	}

	default List<WebSession> getWebsessions() {
		return listSubsessions();
	}

	default SessionManager openSession(IHttpRequestWrapper request) {
		return getOrCreateWebsession(request);
	}

	default SessionManager register(IHttpRequestWrapper request) {
		return getOrCreateWebsession(request);
	}

	/** Ends the subsession of the slot (if any) and tells the registry. */
	default void releaseSession(WebSessionSlot slot) {
		if (slot != null) {
			slot.getSession().ifPresent(WebSession::invalidate);
			onSessionEvent(slot);
		}
	}

	/** Ends the subsession of the slot (if any) and tells the registry. */
	default void releaseSlot(WebSessionSlot slot) {
		if (slot != null) {
			slot.getSession().ifPresent(WebSession::invalidate);
			onSessionEvent(slot);
		}
	}

	default void removeSession(SessionScope sessionScope) {
		removeWebsession(sessionScope);
	}

	default void reset() {
		clearAll();
	}

	default SessionManager resolveSessionManager(IHttpRequestWrapper request) {
		return getOrCreateWebsession(request);
	}

	default SessionManager startSession(IHttpRequestWrapper request) {
		return getOrCreateWebsession(request);
	}

	/** Ends the subsession of the slot (if any) and tells the registry. */
	default void unregister(WebSessionSlot slot) {
		if (slot != null) {
			slot.getSession().ifPresent(WebSession::invalidate);
			onSessionEvent(slot);
		}
	}

	/** Ends the subsession of the slot (if any) and tells the registry. */
	default void unregisterSlot(WebSessionSlot slot) {
		if (slot != null) {
			slot.getSession().ifPresent(WebSession::invalidate);
			onSessionEvent(slot);
		}
	}
}
