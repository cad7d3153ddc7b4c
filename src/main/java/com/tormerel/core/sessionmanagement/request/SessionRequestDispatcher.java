package com.tormerel.core.sessionmanagement.request;

import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.authentication.LoginFallback;
import com.tormerel.core.connectivity.external.CallParameters;
import com.tormerel.core.connectivity.external.RequestCache;
import com.tormerel.core.monitor.status.SyntheticMonitorRequest;
import com.tormerel.core.project.autostart.AutoStartRequestContext;
import com.tormerel.core.project.init.InitRequestContext;
import com.tormerel.core.project.lifecycle.reload.ProjectReloadSession;
import com.tormerel.core.project.lifecycle.reload.ProjectResourcesReloadSession;
import com.tormerel.core.sessionmanagement.SessionKey;
import com.tormerel.core.sessionmanagement.SessionManager;
import com.tormerel.core.sessionmanagement.WebSession;
import com.tormerel.core.sessionmanagement.subsession.SessionAttribute;
import com.tormerel.core.sessionmanagement.subsession.SessionFactory;
import com.tormerel.core.sessionmanagement.subsession.SubsessionManager;
import com.tormerel.core.sessionmanagement.subsession.SystemSessionType;
import com.tormerel.core.sessionmanagement.subsession.exception.SubsessionException;
import com.tormerel.core.sessionmanagement.websession.WebsessionException;
import com.tormerel.core.sessionmanagement.websession.WebsessionRegistry;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.http.servlet.HttpRequestUtil;
import com.tormerel.core.util.http.servlet.IHttpRequestWrapper;
import com.tormerel.core.client.gui.GuiDetector;
import com.tormerel.functions.geoserver.ogc.negotiation.CachingNegotiator;
import com.tormerel.functions.impl.fts.admin.FtsSubindexBlockTask;
import com.tormerel.functions.impl.fts.admin.FtsSubindexChangeThread;
import com.tormerel.functions.impl.fts.admin.ScheduledSubindexRecreationTask;
import com.tormerel.functions.impl.fts.admin.SubindexManager;
import com.tormerel.functions.impl.fts.session.FtsSubindexRequestContext;
import com.tormerel.rest.session.RestfulApiHttpRequest;

import java.util.Optional;

/** Distribute requests (based on base URL) to appropriate sessions */
public class SessionRequestDispatcher {

	private final WebsessionRegistry webSessionManager;

	public SessionRequestDispatcher(WebsessionRegistry webSessionManager) {
		this.webSessionManager = webSessionManager;
	}

	/** Execute an FTS sub-index manager task in a new session */
	public void runFtsSubindexManager(IHttpRequestWrapper wrapper, String id) {
		executeInSession(wrapper, SessionFactory.createNamedSessionOfType(SystemSessionType.FTS_SUBINDEX_MANAGER, id));
	}

	/** Execute a Restful Api request in a new session */
	public void runRestfulApi(IHttpRequestWrapper wrapper, String id) {
		executeInSession(wrapper, SessionFactory.createNamedSessionOfType(SystemSessionType.RESTFUL_API, id));
	}

	/** Execute an auto start in a new session */
	public void runProjectAutoStart(IHttpRequestWrapper wrapper, String key) {
		executeInSession(wrapper, SessionFactory.createNamedSessionOfType(SystemSessionType.PROJECT_AUTO_START, key));
	}

	/** Execute a project init in a new session */
	public void runProjectInit(IHttpRequestWrapper wrapper, String id) {
		executeInSession(wrapper, SessionFactory.createNamedSessionOfType(SystemSessionType.PROJECT_INIT, id));
	}

	/** Execute a project reload in a new session */
	public void runProjectReload(IHttpRequestWrapper wrapper, String id) {
		executeInSession(wrapper, SessionFactory.createNamedSessionOfType(SystemSessionType.PROJECT_RELOAD, id));
	}

	/** Execute a project resources reload/copy in a new session */
	public void runProjectResourcesReload(IHttpRequestWrapper wrapper, String id) {
		executeInSession(wrapper, SessionFactory.createNamedSessionOfType(SystemSessionType.PROJECT_RESOURCES_RELOAD, id));
	}

	/** Execute a SynMonitor Request in a new session */
	public void runSynMonitor(IHttpRequestWrapper wrapper, String key) {
		executeInSession(wrapper, SessionFactory.createNamedSessionOfType(SystemSessionType.SYNMONITOR, key));
	}

	/** Execute a SynService Request in a new session */
	public void runSynService(IHttpRequestWrapper wrapper, String key) {
		executeInSession(wrapper, SessionFactory.createNamedSessionOfType(SystemSessionType.SYNSERVICE, key));
	}

	/** Execute a SynServiceXml Request in a new session */
	public void runSynServiceXml(IHttpRequestWrapper wrapper, String key) {
		executeInSession(wrapper, SessionFactory.createNamedSessionOfType(SystemSessionType.SYNSERVICEXML, key));
	}

	/**
	 * The default dispatching - the request is dispatched to its default sub-session.
	 * 
	 * @param wrapper the request to process
	 */
	public void executeWithDefaultSession(IHttpRequestWrapper wrapper) {
		// Null key means no named sub-session: dispatchWithSubSession then falls back to the
		// default sub-session.
		executeInNewSession(wrapper, (SessionKey) null);
	}

	/**
	 * Execute within a session with optional creation of the session
	 * 
	 * @param wrapper the request to process
	 * @param sessionData object with special session data or {@code null} if no session data is specified
	 */
	public void executeInSession(IHttpRequestWrapper wrapper, SessionKey sessionData) {
		// create=true, so a missing or expired sub-session is attached instead of raising an
		// error.
		dispatch(wrapper, sessionData, true);
	}

	/**
	 * Execute within a session only if a given session exists
	 * 
	 * @param wrapper the request to process
	 * @param sessionKey object with special session data and identifier for sub-session or {@code null} if no session
	 *            is needed
	 */
	public void executeInNewSession(IHttpRequestWrapper wrapper, SessionKey sessionKey) {
		// create=false, so a missing, expired or evicted sub-session raises a SubsessionException.
		dispatch(wrapper, sessionKey, false);
	}

	/**
	 * Determine if the current thread is determined by a request with the project init base URL.
	 * 
	 * @return true if the project init base URL is the one
	 */
	public static boolean isProjectBaseUrl() {
		return Optional.ofNullable(SubsessionManager.getCurrent())
				.filter(session -> session.getBaseUrl().equals(InitRequestContext.baseUrl)).isPresent();
	}

	/**
	 * Determine if the current thread is determined by a request with the {@link SyntheticMonitorRequest} base URL.
	 * 
	 * @return true if the {@link SyntheticMonitorRequest} base URL is the one
	 */
	public static boolean isDefaultBaseUrl() {
		return Optional.ofNullable(SubsessionManager.getCurrent())
				.filter(session -> session.getBaseUrl().equals(SyntheticMonitorRequest.BASE_URL)).isPresent();
	}

	/**
	 * Determine if the current thread is determined by a request with the FTS base URL.
	 * 
	 * @return true if the FTS base URL is the one
	 */
	public static boolean isFtsBaseUrl() {
		return Optional.ofNullable(SubsessionManager.getCurrent())
				.filter(session -> session.getBaseUrl().equals(FtsSubindexRequestContext.BASE_URL)).isPresent();
	}

	/**
	 * Check for an external client call
	 * 
	 * @return true if external client call with enabled user management fallback in external client
	 */
	public static boolean isRemoteClientAccess() {
		return InjectorHolder.getInjector().getInstance(RequestCache.class).getCurrent()
				.map(SessionRequestDispatcher::isLocalClient).orElseGet(() -> false);
	}

	/**
	 * Check if fallback for external client is enabled and the call parameters are configured to use
	 * 
	 * @param parameters extracted parameters from external client call
	 * @return true if fallback for user status is enabled and parameters are the correct ones
	 */
	public static boolean isLocalClient(CallParameters parameters) {
		// Both the global fallback switch and the per-call flag must be set.
		return LoginFallback.isFallbackEnabled() && parameters.isUmFallback();
	}

	/**
	 * Checks if the session is user 'syn_user_admin'.
	 * 
	 * @return true if the session's user is 'syn_user_admin'.
	 */
	public static boolean isSynUserAdmin() {
		return Optional.ofNullable(SubsessionManager.getCurrent())
				.filter(session -> session.hasAttribute(SessionAttribute.ID.USER)).filter(
						session -> "syn_user_admin".equals(session.getSubsessionAttribute(SessionAttribute.ID.USER).toString()))
				.isPresent();
	}

	/**
	 * Determine if the current thread is determined by a request with the RESTful API base URL.
	 * 
	 * @return true if the RESTful API request base URL is the one
	 */
	public static boolean isRestfulApiBaseUrl() {
		return Optional.ofNullable(SubsessionManager.getCurrent())
				.filter(session -> session.getBaseUrl().equals(RestfulApiHttpRequest.BASE_URL)).isPresent();
	}

	/**
	 * Determine if the current thread is determined by a request with the project reload base URL.
	 * 
	 * @return true if the project reload base URL is the one
	 */
	public static boolean isProjectReloadBaseUrl() {
		return Optional.ofNullable(SubsessionManager.getCurrent())
				.filter(session -> session.getBaseUrl().equals(ProjectReloadSession.BASE_URL)).isPresent();
	}

	/**
	 * Determine if the current thread is determined by a request with the auto start base URL.
	 * 
	 * @return true if the auto start base URL is the one
	 */
	public static boolean isAutoStartBaseUrl() {
		return Optional.ofNullable(SubsessionManager.getCurrent())
				.filter(session -> session.getBaseUrl().equals(AutoStartRequestContext.baseUrl)).isPresent();
	}

	/**
	 * Determine if the current thread is determined by a request with the project resources reload base URL.
	 * 
	 * @return true if the project resources reload base URL is the one
	 */
	public static boolean isProjectResourcesReloadBaseUrl() {
		return Optional.ofNullable(SubsessionManager.getCurrent())
				.filter(session -> session.getBaseUrl().equals(ProjectResourcesReloadSession.BASE_URL)).isPresent();
	}

	/** Check if the current thread is a {@link CachingNegotiator} thread */
	public static boolean isGeoserverOgcThread() {
		return Thread.currentThread() instanceof CachingNegotiator;
	}

	/** Check if the current thread is any of the fts related threads */
	public static boolean isAnyFtsThread() {
		// Matches by thread type, by thread name fragments, or by the FTS base URL of the current
		// sub-session.
		return isFtsAdminWorkerThread() || isFtsAdminThread() || isFtsAdminNamedThread() || isFtsNamedThread()
				|| isFtsBaseUrl();
	}

	/** Check if the current thread is a {@link SubindexManager} thread */
	private static boolean isFtsAdminWorkerThread() {
		return Thread.currentThread() instanceof SubindexManager;
	}

	/** Check if the current thread is a {@link FtsSubindexChangeThread} */
	private static boolean isFtsAdminThread() {
		return Thread.currentThread() instanceof FtsSubindexChangeThread;
	}

	/** Check if the current tread is named after a fts sub index block task */
	private static boolean isFtsAdminNamedThread() {
		return Thread.currentThread().getName().contains(
				FtsSubindexBlockTask.BLOCK_TASK_NAME);
	}

	/** Check if the current tread is named after a scheduled sub index recreation task */
	private static boolean isFtsNamedThread() {
		return Thread.currentThread().getName().contains(
				ScheduledSubindexRecreationTask.EXECUTION_TYPE_NAME);
	}

	private void dispatch(IHttpRequestWrapper wrapper, SessionKey key, boolean create) {
		// Only a requested id that is present and invalid, and that also differs from the current
		// id, takes the valid-session path; all other requests must find an existing web session.
		if (WebSessionValidator.isNewSessionRequired(wrapper) && WebSessionValidator.isSessionChanged(wrapper)) {
			dispatchWithValidSession(wrapper, key, create);
		} else {
			dispatchWithWebSession(wrapper, key, create);
		}
	}

	private void dispatchWithValidSession(IHttpRequestWrapper wrapper, SessionKey key, boolean create) {
		if (create) {
			// With create the request gets a sub-session without checking the old web session.
			dispatchWithSubSession(wrapper, key, true);
		} else {
			// The default sub-session is set before the check so it is current even when the
			// exception below is thrown.
			applyDefaultSubSession(wrapper);
			if (!isLoginOrGuiRequest(wrapper)) {
				// Without creation only login or admin GUI requests may go on with the replaced
				// session id.
				throw WebsessionException.ofUnusable(wrapper.getRequestedWebsessionId());
			}
			dispatchWithSubSession(wrapper, key, false);
		}
	}

	private static boolean isLoginOrGuiRequest(IHttpRequestWrapper wrapper) {
		return HttpRequestUtil.hasProjectContext(wrapper) || GuiDetector.isSynadminRequest(wrapper);
	}

	private void dispatchWithWebSession(IHttpRequestWrapper wrapper, SessionKey key, boolean create) {
		if (webSessionManager.find(wrapper).isPresent()) {
			dispatchWithSubSession(wrapper, key, create);
		} else {
			// No registered web session for the request and no new one is allowed here.
			throw WebsessionException.ofMissing(wrapper.getRequestedWebsessionId());
		}
	}

	private void dispatchWithSubSession(IHttpRequestWrapper wrapper, SessionKey key, boolean create) {
		// An empty or unknown key, like a null one, gets the default sub-session; only another key is
		// looked up as a named sub-session.
		if (key == null || key.isEmptyOrUnknown()) {
			applyDefaultSubSession(wrapper);
		} else {
			dispatchWithWebAndSubSession(wrapper, key, create);
		}
	}

	private static void applyDefaultSubSession(IHttpRequestWrapper wrapper) {
		SubsessionManager.setCurrent(SubsessionManager.createSubsession(wrapper));
	}

	private void dispatchWithWebAndSubSession(IHttpRequestWrapper wrapper, SessionKey key, boolean create) {
		// If the web session disappeared since the earlier lookup, nothing is dispatched and no
		// sub-session is set.
		webSessionManager.find(wrapper)
				.ifPresent(sessionManager -> dispatchToSubSession(wrapper, sessionManager, key, create));
	}

	private static void dispatchToSubSession(IHttpRequestWrapper wrapper, SessionManager sessionManager, SessionKey key,
			boolean create) {
		if (sessionManager.hasSession(key)) {
			dispatchSubSessionObject(wrapper, sessionManager.getSession(key), key, create);
		} else {
			runWithoutSubSession(wrapper, key, create);
		}
	}

	private static void dispatchSubSessionObject(IHttpRequestWrapper wrapper, WebSession webSession, SessionKey key,
			boolean create) {
		try {
			// An expired sub-session is replaced only when creation is allowed; otherwise the
			// request fails.
			if (webSession.isExpired()) {
				runInSubSession(wrapper, key, create);
			} else {
				SubsessionManager.setCurrent(webSession);
			}
		} catch (UncheckedException e) {
			// A sub-session evicted from the cache is treated like a missing one; any other error
			// is rethrown.
			if (e.isCode(CLIENT_ERROR_CODE.OBJECT_NO_MORE_IN_CACHE)) {
				runOnCacheMiss(wrapper, key, create);
			} else {
				throw e;
			}
		}
	}

	private static void runInSubSession(IHttpRequestWrapper wrapper, SessionKey key, boolean create) {
		if (create) {
			SubsessionManager.setCurrent(SubsessionManager.attachSubsession(wrapper, key));
		} else {
			throw SubsessionException.of(key);
		}
	}

	private static void runOnCacheMiss(IHttpRequestWrapper wrapper, SessionKey key, boolean create) {
		if (create) {
			SubsessionManager.setCurrent(SubsessionManager.attachSubsession(wrapper, key));
		} else {
			throw SubsessionException.ofSession(key);
		}
	}

	private static void runWithoutSubSession(IHttpRequestWrapper wrapper, SessionKey key, boolean create) {
		// All three fallbacks attach a new sub-session under the same key when create is true and
		// differ only in the exception thrown otherwise.
		if (create) {
			SubsessionManager.setCurrent(SubsessionManager.attachSubsession(wrapper, key));
		} else {
			throw SubsessionException.ofExpired(key);
		}
	}

	/** Same as {@link #isAutoStartBaseUrl()}. */
	public static boolean isAnotherBaseUrl() {
		return isAutoStartBaseUrl();
	}

	/** Same as {@link #isProjectResourcesReloadBaseUrl()}. */
	public static boolean isFourthBaseUrl() {
		return isProjectResourcesReloadBaseUrl();
	}

	/** Same as {@link #isProjectReloadBaseUrl()}. */
	public static boolean isThirdBaseUrl() {
		return isProjectReloadBaseUrl();
	}
}
