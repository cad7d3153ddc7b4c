/*
 * Copies details of the current HTTP request and of the thread's current session into the
 * LogContext, so that later log lines carry them. The public populate methods run a fixed series
 * of private add steps, each reading the request wrapper, SubsessionManager, login or user state
 * and setting one LogContext key. Steps that check the ACTION key rely on that key already being
 * in the LogContext before they run. Keys whose source is null or blank are skipped rather than
 * set.
 */
package com.tormerel.core.sessionmanagement.request;

import com.tormerel.core.monitor.status.SyntheticMonitorRequest;
import com.tormerel.core.project.lifecycle.reload.ProjectResourcesReloadSession;
import com.tormerel.functions.impl.fts.session.FtsSubindexRequestContext;

import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.authorization.login.LoginSessions;
import com.tormerel.core.authorization.user.SessionUsers;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.client.agent.ClientFactory;
import com.tormerel.core.client.gui.GuiDetector;
import com.tormerel.core.connectivity.EServerAction;
import com.tormerel.core.connectivity.external.CallParameters;
import com.tormerel.core.connectivity.external.RequestCache;
import com.tormerel.core.controller.PARAM;
import com.tormerel.core.sessionmanagement.SessionScope;
import com.tormerel.core.sessionmanagement.subsession.SessionAttribute;
import com.tormerel.core.sessionmanagement.subsession.SubsessionManager;
import com.tormerel.core.thread.LogContext;
import com.tormerel.core.thread.LogContextKey;
import com.tormerel.core.util.http.servlet.IHttpRequestWrapper;
import com.tormerel.functions.impl.export.EnhancedLoggingUtil;

import java.util.Locale;
import java.util.Optional;

import org.apache.commons.lang3.StringUtils;

/** Populate the log context from the current request */
public final class RequestLogContext {

	private RequestLogContext() {
		// hide constructor
	}

	/** Initialize the log context from the current request */
	public static void populateRequestContext(IHttpRequestWrapper wrapper) {
		// The IP always comes from the wrapper here; the overloads taking an ipAddress supply
		// their own value.
		addIpAddress(wrapper);
		addWebSessionId(wrapper);
		addSynergisSessionId();
		addProject(wrapper);
		addLogin();
		addUserInfo();
		addWebOfficeGui(wrapper);
		addUserAgent(wrapper);
		addReferer(wrapper);
		addConfiguredHeaders(wrapper);
	}

	/** Initialize the log context from a webOffice client */
	public static void populateWebOfficeContext(IHttpRequestWrapper wrapper, String webOfficeClient) {
		addIpAddress(wrapper);
		addWebSessionId(wrapper);
		addSynergisSessionId();
		addProject(wrapper);
		addLogin();
		addUserInfo();
		addUserAgent(wrapper);
		addReferer(wrapper);
		addConfiguredHeaders(wrapper);
		// The caller's client string is written last; this variant does not run addWebOfficeGui.
		LogContext.setValue(LogContextKey.WEBOFFICE_CLIENT, webOfficeClient);
	}

	/** Initialize the log context from a webOffice client and an IP address */
	public static void populateIpContext(IHttpRequestWrapper wrapper, String webOfficeClient, String ipAddress) {
		// The given IP is used in place of the wrapper's, so addIpAddress is not called.
		LogContext.setValue(LogContextKey.IP, ipAddress);
		addWebSessionId(wrapper);
		addSynergisSessionId();
		addProject(wrapper);
		addLogin();
		addUserInfo();
		addUserAgent(wrapper);
		addReferer(wrapper);
		addConfiguredHeaders(wrapper);
		LogContext.setValue(LogContextKey.WEBOFFICE_CLIENT, webOfficeClient);
	}

	private static void addUserAgent(IHttpRequestWrapper wrapper) {
		// The user agent is recorded only when the ACTION already in the LogContext is GET_INIT.
		if (isGetInitAction()) {
			LogContext.setValue(LogContextKey.USER_AGENT, getUserAgent(wrapper));
		}
	}

	private static boolean isGetInitAction() {
		// The enum name is the receiver, so a missing ACTION value compares as false instead of
		// throwing.
		return EServerAction.GET_INIT.name().equals(LogContext.getKeyValue(LogContextKey.ACTION));
	}

	private static String getUserAgent(IHttpRequestWrapper wrapper) {
		return ClientFactory.create(wrapper).getUserAgent();
	}

	private static void addReferer(IHttpRequestWrapper wrapper) {
		if (isGetInitAction()) {
			LogContext.setValue(LogContextKey.HTTP_REFERER, wrapper.getReferer());
		}
	}

	private static void addConfiguredHeaders(IHttpRequestWrapper wrapper) {
		// Headers are logged only with enhanced logging active, and then either for GET_INIT or
		// for every request when all requests are logged.
		if (EnhancedLoggingUtil.isEnhancedLoggingActive()
				&& (isGetInitAction() || EnhancedLoggingUtil.isAllRequestsLogged())) {
			for (String headerName : EnhancedLoggingUtil.getAdditionalHeaders()) {
				String headerValue = wrapper.getHeaderValue(headerName);
				// Blank header values are dropped; the header name itself serves as the LogContext
				// key.
				if (StringUtils.isNotBlank(headerValue)) {
					LogContext.setNonBlank(headerName, headerValue);
				}
			}
		}
	}

	private static void addIpAddress(IHttpRequestWrapper wrapper) {
		LogContext.setValue(LogContextKey.IP, wrapper.getIpAddress());
	}

	private static void addWebSessionId(IHttpRequestWrapper wrapper) {
		// A request with no web session yields null, and the WEB_SESSION key is then left unset.
		SessionScope sesisonId = wrapper.getWebsessionId();
		if (sesisonId != null) {
			LogContext.setValue(LogContextKey.WEB_SESSION, sesisonId.getIdentifier());
		}
	}

	private static void addSynergisSessionId() {
		if (SubsessionManager.hasCurrent()) {
			LogContext.setValue(LogContextKey.SYNERGIS_SESSION, SubsessionManager.getCurrent().getIdentifier());
		}
	}

	private static void addProject(IHttpRequestWrapper wrapper) {
		// A null or blank result from resolveProject leaves PROJECT unset.
		final String project = resolveProject(wrapper);
		if (StringUtils.isNotBlank(project)) {
			LogContext.setValue(LogContextKey.PROJECT, project);
		}
	}

	private static String resolveProject(IHttpRequestWrapper wrapper) {
		// Sources are tried in order and the first non-blank one wins: the project request
		// parameter, then the group project sub-session attribute, then the project of the cached
		// external call. For example, with no parameter, no GROUP_PROJECT attribute, and EXT_CALL
		// set but no current cached call, the result is "" and no project is logged.
		String project = wrapper.getParameterValue(PARAM.project);
		if (StringUtils.isBlank(project) && SubsessionManager.hasAttribute(SessionAttribute.ID.GROUP_PROJECT)) {
			project = GroupProjectSession.requireGroupProject().getProject().getName();
		}
		if (StringUtils.isBlank(project) && SubsessionManager.hasAttribute(SessionAttribute.ID.EXT_CALL)) {
			project = InjectorHolder.getInjector().getInstance(RequestCache.class).getCurrent()
					.map(CallParameters::getProject).orElseGet(() -> "");
		}
		return project;
	}

	private static void addLogin() {
		// Lowercasing with Locale.ENGLISH makes the result independent of the JVM default locale.
		Optional.ofNullable(LoginSessions.getCurrent())
				.ifPresent(login -> LogContext.setValue(LogContextKey.LOGIN, login.toString().toLowerCase(Locale.ENGLISH)));
	}

	private static void addUserInfo() {
		Optional.ofNullable(SessionUsers.getCurrent()).ifPresent(user -> LogContext.setValue(LogContextKey.USER_INFO, user.getUserInfo()));
	}

	private static void addWebOfficeGui(IHttpRequestWrapper wrapper) {
		// If no GUI is detected from the request, WEBOFFICE_CLIENT is not set.
		Optional.ofNullable(GuiDetector.resolveGui(wrapper)).ifPresent(gui -> LogContext.setValue(LogContextKey.WEBOFFICE_CLIENT, gui.name()));
	}

	/** Initialize the log context from the current request and a login name (ignored when blank) */
	public static void populateRequestContext(IHttpRequestWrapper wrapper, String login) {
		populateRequestContext(wrapper);
		// The explicit login is set after the full request population, so it comes after the
		// lowercased session login written by addLogin.
		LogContext.setValue(LogContextKey.LOGIN, login);
	}

	/** Initialize the log context from the current request, a login name and the caller's IP address */
	public static void populateRequestContext(IHttpRequestWrapper wrapper, String login, String ipAddress) {
		LogContext.setValue(LogContextKey.IP, ipAddress);
		populateRequestContext(wrapper, login);
	}

	/** Same as {@link #populateRequestContext(IHttpRequestWrapper)}, for a project resources reload session. */
	public static void clearContext(ProjectResourcesReloadSession session) {
		populateRequestContext(session);
	}

	/** Same as {@link #populateRequestContext(IHttpRequestWrapper)}, for a full text search sub-index request. */
	public static void clearRequestContext(FtsSubindexRequestContext requestContext) {
		populateRequestContext(requestContext);
	}

	/** Same as {@link #populateRequestContext(IHttpRequestWrapper, String)}, for a synthetic monitor request. */
	public static void populateContext(SyntheticMonitorRequest monitorRequest, String login) {
		populateRequestContext(monitorRequest, login);
	}
}
