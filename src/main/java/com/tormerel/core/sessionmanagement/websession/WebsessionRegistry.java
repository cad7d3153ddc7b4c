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

	default void closeSubsession(WebSessionSlot webSessionSlot) {
		throw new UnsupportedOperationException("closeSubsession");
	}

	/* used: final SessionManager sessionManager = InjectorHolder.getInjector().getInstance(WebsessionRegistry.class).createSession(monitorRequest); */

	default SessionManager createSession(SyntheticMonitorRequest syntheticMonitorRequest) {
		throw new UnsupportedOperationException("createSession");
	}

	/* used: .createSubsession(ftsSubindexRequestContext); */

	default void createSubsession(FtsSubindexRequestContext ftsSubindexRequestContext) {
		throw new UnsupportedOperationException("createSubsession");
	}

	/* used: InjectorHolder.getInjector().getInstance(WebsessionRegistry.class).endSession(session); */

	default void endSession(WebSessionSlot webSessionSlot) {
		throw new UnsupportedOperationException("endSession");
	}

	/* used: InjectorHolder.getInjector().getInstance(WebsessionRegistry.class).expireScope(currentSession.getScope()); */

	default void expireScope(SessionScope sessionScope) {
		throw new UnsupportedOperationException("expireScope");
	}

	/* used: if (webSessionManager.find(wrapper).isPresent()) { */

	default Optional<SessionManager> find(Object value) {
		throw new UnsupportedOperationException("find");
	}

	/* used: final Optional<SessionManager> sm = webSessionManager.findSession(wrapper); */

	default Optional<SessionManager> findSession(Object value) {
		throw new UnsupportedOperationException("findSession");
	}

	/* used: wsReg.findSessionManager(request).ifPresent(sm -> this.resetSessions(sm, request, login)); */

	default Optional<SessionManager> findSessionManager(Object value) {
		throw new UnsupportedOperationException("findSessionManager");
	}

	/* used: Optional<WebSession> optSubsession = registry.getAllSubsessions().stream() */

	default Object getAllSubsessions() {
		throw new UnsupportedOperationException("getAllSubsessions");
	}

	/* used: .getContextRegistry() */

	default void getContextRegistry() {
		throw new UnsupportedOperationException("getContextRegistry");
	}

	/* used: webSessionService.getDispatcher().executeInSession(request, webSession.getKey()); */

	default SessionRequestDispatcher getDispatcher() {
		throw new UnsupportedOperationException("getDispatcher");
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

	default Object getSessionManagers() {
		throw new UnsupportedOperationException("getSessionManagers");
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
		throw new UnsupportedOperationException("getSessionTimeout");
	}

	/* used: return InjectorHolder.getInjector().getInstance(WebsessionRegistry.class).getSessionTimeoutMinutes(); */

	default int getSessionTimeoutMinutes() {
		throw new UnsupportedOperationException("getSessionTimeoutMinutes");
	}

	/* used: return registry.getSessions().stream().map(session -> getRawUser(session)).filter(Objects::nonNull).findFirst(); */

	default java.util.List<WebSession> getSessions() {
		throw new UnsupportedOperationException("getSessions");
	}

	/* used: webSessionService.getSubsessionService().bindSubsession(request, subSessionKeyOpt.get()); */

	default Object getSubsessionService() {
		throw new UnsupportedOperationException("getSubsessionService");
	}

	/* used: for (WebSession webSession : webSession.getWebSessions()) { */

	default java.util.List<WebSession> getWebSessions() {
		throw new UnsupportedOperationException("getWebSessions");
	}

	/* used: final Optional<WebSession> knownWebsessionOptional = webSessionService.getWebsessions().stream() */

	default Object getWebsessions() {
		throw new UnsupportedOperationException("getWebsessions");
	}

	/* used: .getInstance(WebsessionRegistry.class).openSession(context); */

	default SessionManager openSession(Object value) {
		throw new UnsupportedOperationException("openSession");
	}

	/* used: .register(serverCmd); */

	default SessionManager register(Object value) {
		throw new UnsupportedOperationException("register");
	}

	/* used: InjectorHolder.getInjector().getInstance(WebsessionRegistry.class).releaseSession(session); */

	default void releaseSession(WebSessionSlot webSessionSlot) {
		throw new UnsupportedOperationException("releaseSession");
	}

	/* used: InjectorHolder.getInjector().getInstance(WebsessionRegistry.class).releaseSlot(httpSlot); */

	default void releaseSlot(WebSessionSlot webSessionSlot) {
		throw new UnsupportedOperationException("releaseSlot");
	}

	/* used: registry.removeSession(subSession.getScope()); */

	default void removeSession(SessionScope sessionScope) {
		throw new UnsupportedOperationException("removeSession");
	}

	/* used: sessionRegistry.reset(); */

	default void reset() {
		throw new UnsupportedOperationException("reset");
	}

	/* used: final SessionManager sessionManager = SESSION_MANAGER.resolveSessionManager(wrapper); */

	default SessionManager resolveSessionManager(IHttpRequestWrapper iHttpRequestWrapper) {
		throw new UnsupportedOperationException("resolveSessionManager");
	}

	/* used: .startSession(requestContext); */

	default void startSession(FtsSubindexRequestContext ftsSubindexRequestContext) {
		throw new UnsupportedOperationException("startSession");
	}

	/* used: InjectorHolder.getInjector().getInstance(WebsessionRegistry.class).unregister(fakeSession); */

	default void unregister(WebSessionSlot webSessionSlot) {
		throw new UnsupportedOperationException("unregister");
	}

	/* used: InjectorHolder.getInjector().getInstance(WebsessionRegistry.class).unregisterSlot(websessionSlot); */

	default void unregisterSlot(WebSessionSlot webSessionSlot) {
		throw new UnsupportedOperationException("unregisterSlot");
	}
}
