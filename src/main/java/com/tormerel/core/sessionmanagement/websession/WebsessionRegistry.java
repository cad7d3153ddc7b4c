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
import com.tormerel.core.sessionmanagement.SessionKey;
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

	/**
	 * Binds a REST endpoint request to the websession it names (the websession is created when it
	 * is not registered yet); the subsession is bound afterwards, see {@link #getSubsessionService()}.
	 */
	default void bindRequest(RestEndpointHttpRequest request) {
		getOrCreateWebsession(request);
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

	/** The websession of a full text search sub-index request; same as {@link #getOrCreateWebsession(IHttpRequestWrapper)}. */
	default SessionManager createSubsession(FtsSubindexRequestContext request) {
		return getOrCreateWebsession(request);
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

	/** Same as {@link #removeWebsession(SessionScope)}: true only when a websession was removed. */
	default boolean expire(SessionScope scope) {
		return removeWebsession(scope);
	}

	/** Same as {@link #findWebsession(SessionScope)}. */
	default Optional<SessionManager> find(SessionScope scope) {
		return findWebsession(scope);
	}

	/** Same as {@link #getWebsession(IHttpRequestWrapper)}. */
	default Optional<SessionManager> findWebsession(IHttpRequestWrapper request) {
		return getWebsession(request);
	}

	/** Same as {@link #onHttpSessionDestroyed(HttpSession)}: drops the websession of the ended servlet session. */
	default void removeWebsession(HttpSession session) {
		onHttpSessionDestroyed(session);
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

	/** Runs a full text search sub-index request in its named system subsession. */
	default ContextRegistry getContextRegistry() {
		return getSessionHandler()::runFtsSubindexManager;
	}

	default SessionRequestDispatcher getDispatcher() {
		return getSessionHandler();
	}

	/** Runs a RESTful API task request in a system subsession named after the task. */
	default LogContext getLogContext() {
		return getSessionHandler()::runRestfulApi;
	}

	/** Runs a SynMonitor request in its named system subsession. */
	default LoginRegistry getLoginRegistry() {
		return getSessionHandler()::runSynMonitor;
	}

	/** Runs a full text search sub-index request for a project in its named system subsession. */
	default ProjectLoader getProjectLoader() {
		return getSessionHandler()::runFtsSubindexManager;
	}

	/** Runs a SynService request for a project in its named system subsession. */
	default ProjectTracker getProjectTracker() {
		return getSessionHandler()::runSynService;
	}

	/** Binds a request to an existing subsession (see {@link SessionRequestDispatcher#executeInNewSession}). */
	default SessionBinder getRegistry() {
		return getSessionHandler()::executeInNewSession;
	}

	/** Runs a full text search sub-index request in its named system subsession. */
	default SessionInitializer getSessionInitializer() {
		return getSessionHandler()::runFtsSubindexManager;
	}

	/** Runs project resource reloads, monitor, project init and custom XML requests in their system subsessions. */
	default ProjectSessions getSessionManager() {
		return new ProjectSessions(getSessionHandler());
	}

	default List<SessionManager> getSessionManagers() {
		return listWebsessions();
	}

	/** Runs project init and project auto start requests in their system subsessions. */
	default SessionMapper getSessionMapper() {
		return new SessionMapper(getSessionHandler());
	}

	/** Runs a project reload request in its named system subsession. */
	default SessionStore getSessionStore() {
		return getSessionHandler()::runProjectReload;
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

	/** Binds a request to an existing subsession (see {@link SessionRequestDispatcher#executeInNewSession}). */
	default SubsessionBinder getSubsessionService() {
		return getSessionHandler()::executeInNewSession;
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

	/** At a login outside the session binding (AuthorizedUser.login): the web session is renewed. */
	default void reset() {
		renewWebsession();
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

	/** Runs a request in the named system subsession of its kind. */
	@FunctionalInterface
	interface ContextRegistry {
		void register(IHttpRequestWrapper request, String name);
	}

	/** Runs a request in the named system subsession of its kind. */
	@FunctionalInterface
	interface LogContext {
		void setTaskName(IHttpRequestWrapper request, String taskName);
	}

	/** Runs a request in the named system subsession of its kind. */
	@FunctionalInterface
	interface LoginRegistry {
		void registerLogin(IHttpRequestWrapper request, String name);
	}

	/** Runs a request in the named system subsession of its kind. */
	@FunctionalInterface
	interface ProjectLoader {
		void loadProject(IHttpRequestWrapper request, String projectName);
	}

	/** Runs a request in the named system subsession of its kind. */
	@FunctionalInterface
	interface ProjectTracker {
		void trackProject(IHttpRequestWrapper request, String projectName);
	}

	/** Runs a request in the named system subsession of its kind. */
	@FunctionalInterface
	interface SessionInitializer {
		void initialize(IHttpRequestWrapper request, String name);
	}

	/** Runs a request in the named system subsession of its kind. */
	@FunctionalInterface
	interface SessionStore {
		void attachSession(IHttpRequestWrapper request, String projectName);
	}

	/** Binds a request to the existing subsession of the key. */
	@FunctionalInterface
	interface SessionBinder {
		void bindSession(IHttpRequestWrapper request, SessionKey key);
	}

	/** Binds a request to the existing subsession of the key. */
	@FunctionalInterface
	interface SubsessionBinder {
		void bindSubsession(IHttpRequestWrapper request, SessionKey key);
	}

	/** Runs project init and project auto start requests in their system subsessions. */
	final class SessionMapper {
		private final SessionRequestDispatcher dispatcher;

		SessionMapper(SessionRequestDispatcher dispatcher) {
			this.dispatcher = dispatcher;
		}

		/** Runs a project init request in its system subsession. */
		public void registerRequest(IHttpRequestWrapper request, String projectId) {
			dispatcher.runProjectInit(request, projectId);
		}

		/** Runs a project auto start request in its system subsession. */
		public void mapRequest(IHttpRequestWrapper request, String projectId) {
			dispatcher.runProjectAutoStart(request, projectId);
		}
	}

	/** Runs project resource reloads, monitor, project init and custom XML requests in their system subsessions. */
	final class ProjectSessions {
		private final SessionRequestDispatcher dispatcher;

		ProjectSessions(SessionRequestDispatcher dispatcher) {
			this.dispatcher = dispatcher;
		}

		/** Runs a project resources reload request for the project in its system subsession. */
		public void setProject(IHttpRequestWrapper request, String projectName) {
			dispatcher.runProjectResourcesReload(request, projectName);
		}

		/** Runs a synthetic monitor request for the project in its system subsession. */
		public void bindSession(IHttpRequestWrapper request, String projectName) {
			dispatcher.runSynMonitor(request, projectName);
		}

		/** Runs a project init request for the project in its system subsession. */
		public void bindProjectSession(IHttpRequestWrapper request, String projectName) {
			dispatcher.runProjectInit(request, projectName);
		}

		/** Runs a custom XML request for the project in its system subsession. */
		public void startSession(IHttpRequestWrapper request, String projectId) {
			dispatcher.runSynServiceXml(request, projectId);
		}
	}
}
