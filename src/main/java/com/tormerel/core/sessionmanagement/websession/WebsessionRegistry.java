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

	/* used: webSessionService.bindRequest(request); */

	default void bindRequest(RestEndpointHttpRequest restEndpointHttpRequest) {
		throw new UnsupportedOperationException("bindRequest");
	}

	/* used: .closeSubsession(webSessionSlot); */

	/** Ends the subsession of the slot (if any) and tells the registry. */
	default void closeSubsession(WebSessionSlot slot) {
		if (slot != null) {
			slot.getSession().ifPresent(WebSession::invalidate);
			onSessionEvent(slot);
		}
	}

	/* used: final SessionManager sessionManager = InjectorHolder.getInjector().getInstance(WebsessionRegistry.class).createSession(monitorRequest); */

	default SessionManager createSession(IHttpRequestWrapper request) {
		return getOrCreateWebsession(request);
	}

	/* used: .createSubsession(ftsSubindexRequestContext); */

	default void createSubsession(FtsSubindexRequestContext ftsSubindexRequestContext) {
		throw new UnsupportedOperationException("createSubsession");
	}

	/* used: InjectorHolder.getInjector().getInstance(WebsessionRegistry.class).endSession(session); */

	/** Ends the subsession of the slot (if any) and tells the registry. */
	default void endSession(WebSessionSlot slot) {
		if (slot != null) {
			slot.getSession().ifPresent(WebSession::invalidate);
			onSessionEvent(slot);
		}
	}

	/* used: InjectorHolder.getInjector().getInstance(WebsessionRegistry.class).expireScope(currentSession.getScope()); */

	default void expireScope(SessionScope sessionScope) {
		removeWebsession(sessionScope);
	}

	/* used: if (webSessionManager.find(wrapper).isPresent()) { */

	default Optional<SessionManager> find(IHttpRequestWrapper request) {
		return getWebsession(request);
	}

	/* used: final Optional<SessionManager> sm = webSessionManager.findSession(wrapper); */

	default Optional<SessionManager> findSession(IHttpRequestWrapper request) {
		return getWebsession(request);
	}

	/* used: wsReg.findSessionManager(request).ifPresent(sm -> this.resetSessions(sm, request, login)); */

	/** Same as {@link #findWebsession(SessionScope)}. */
	default Optional<SessionManager> findSessionManager(SessionScope scope) {
		return findWebsession(scope);
	}

	default Optional<SessionManager> findSessionManager(IHttpRequestWrapper request) {
		return getWebsession(request);
	}

	/* used: Optional<WebSession> optSubsession = registry.getAllSubsessions().stream() */

	default List<WebSession> getAllSubsessions() {
		return listSubsessions();
	}

	/* used: .getContextRegistry() */

	default void getContextRegistry() {
		throw new UnsupportedOperationException("getContextRegistry");
	}

	/* used: webSessionService.getDispatcher().executeInSession(request, webSession.getKey()); */

	default SessionRequestDispatcher getDispatcher() {
		return getSessionHandler();
	}

	/* used: InjectorHolder.getInjector().getInstance(WebsessionRegistry.class).getLogContext().setTaskName(request, */

	default Object getLogContext() {
		throw new UnsupportedOperationException("getLogContext");
	}

	/* used: InjectorHolder.getInjector().getInstance(WebsessionRegistry.class).getLoginRegistry().registerLogin(monitorRequest, "none (synmonitor)"); */

	default Object getLoginRegistry() {
		throw new UnsupportedOperationException("getLoginRegistry");
	}

	/* used: InjectorHolder.getInjector().getInstance(WebsessionRegistry.class).getProjectLoader().loadProject(requestContext, project); */

	default Object getProjectLoader() {
		throw new UnsupportedOperationException("getProjectLoader");
	}

	/* used: InjectorHolder.getInjector().getInstance(WebsessionRegistry.class).getProjectTracker() */

	default void getProjectTracker() {
		throw new UnsupportedOperationException("getProjectTracker");
	}

	/* used: .getRegistry().bindSession(request, session.getKey()); */

	default Object getRegistry() {
		throw new UnsupportedOperationException("getRegistry");
	}

	/* used: .getSessionInitializer() */

	default void getSessionInitializer() {
		throw new UnsupportedOperationException("getSessionInitializer");
	}

	/* used: InjectorHolder.getInjector().getInstance(WebsessionRegistry.class).getSessionManager().bindSession(syntheticMonitorRequest, projectName); */

	default Object getSessionManager() {
		throw new UnsupportedOperationException("getSessionManager");
	}

	/* used: registry.getSessionManagers().stream().map(SessionManager::getSessions).flatMap(Collection::stream) */

	default List<SessionManager> getSessionManagers() {
		return listWebsessions();
	}

	/* used: .getSessionMapper().registerRequest(context, projectId); */

	default Object getSessionMapper() {
		throw new UnsupportedOperationException("getSessionMapper");
	}

	/* used: InjectorHolder.getInjector().getInstance(WebsessionRegistry.class).getSessionStore().attachSession(fakeHttpRequest, */

	default Object getSessionStore() {
		throw new UnsupportedOperationException("getSessionStore");
	}

	/* used: addRow(SESSION_TIMEOUT_LABEL, String.valueOf(((WebsessionRegistry)InjectorHolder.getInjector().getInstance(WebsessionRegistry.class)).getSessionTimeou */

	default int getSessionTimeout() {
		return getTimeoutInMinutes();
	}

	/* used: return InjectorHolder.getInjector().getInstance(WebsessionRegistry.class).getSessionTimeoutMinutes(); */

	default int getSessionTimeoutMinutes() {
		return getTimeoutInMinutes();
	}

	/* used: return registry.getSessions().stream().map(session -> getRawUser(session)).filter(Objects::nonNull).findFirst(); */

	default List<WebSession> getSessions() {
		return listSubsessions();
	}

	/* used: webSessionService.getSubsessionService().bindSubsession(request, subSessionKeyOpt.get()); */

	default Object getSubsessionService() {
		throw new UnsupportedOperationException("getSubsessionService");
	}

	/* used: for (WebSession webSession : webSession.getWebSessions()) { */

	default List<WebSession> getWebSessions() {
		return listSubsessions();
	}

	/* used: final Optional<WebSession> knownWebsessionOptional = webSessionService.getWebsessions().stream() */

	default List<WebSession> getWebsessions() {
		return listSubsessions();
	}

	/* used: .getInstance(WebsessionRegistry.class).openSession(context); */

	default SessionManager openSession(IHttpRequestWrapper request) {
		return getOrCreateWebsession(request);
	}

	/* used: .register(serverCmd); */

	default SessionManager register(IHttpRequestWrapper request) {
		return getOrCreateWebsession(request);
	}

	/* used: InjectorHolder.getInjector().getInstance(WebsessionRegistry.class).releaseSession(session); */

	/** Ends the subsession of the slot (if any) and tells the registry. */
	default void releaseSession(WebSessionSlot slot) {
		if (slot != null) {
			slot.getSession().ifPresent(WebSession::invalidate);
			onSessionEvent(slot);
		}
	}

	/* used: InjectorHolder.getInjector().getInstance(WebsessionRegistry.class).releaseSlot(httpSlot); */

	/** Ends the subsession of the slot (if any) and tells the registry. */
	default void releaseSlot(WebSessionSlot slot) {
		if (slot != null) {
			slot.getSession().ifPresent(WebSession::invalidate);
			onSessionEvent(slot);
		}
	}

	/* used: registry.removeSession(subSession.getScope()); */

	default void removeSession(SessionScope sessionScope) {
		removeWebsession(sessionScope);
	}

	/* used: sessionRegistry.reset(); */

	default void reset() {
		clearAll();
	}

	/* used: final SessionManager sessionManager = SESSION_MANAGER.resolveSessionManager(wrapper); */

	default SessionManager resolveSessionManager(IHttpRequestWrapper request) {
		return getOrCreateWebsession(request);
	}

	/* used: .startSession(requestContext); */

	default SessionManager startSession(IHttpRequestWrapper request) {
		return getOrCreateWebsession(request);
	}

	/* used: InjectorHolder.getInjector().getInstance(WebsessionRegistry.class).unregister(fakeSession); */

	/** Ends the subsession of the slot (if any) and tells the registry. */
	default void unregister(WebSessionSlot slot) {
		if (slot != null) {
			slot.getSession().ifPresent(WebSession::invalidate);
			onSessionEvent(slot);
		}
	}

	/* used: InjectorHolder.getInjector().getInstance(WebsessionRegistry.class).unregisterSlot(websessionSlot); */

	/** Ends the subsession of the slot (if any) and tells the registry. */
	default void unregisterSlot(WebSessionSlot slot) {
		if (slot != null) {
			slot.getSession().ifPresent(WebSession::invalidate);
			onSessionEvent(slot);
		}
	}
}
