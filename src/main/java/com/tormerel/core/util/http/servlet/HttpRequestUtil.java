package com.tormerel.core.util.http.servlet;

import java.util.List;

import static com.tormerel.core.util.file.FileUtil.NEW_LINE;

import com.tormerel.comm.util.Objects;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.batch.BatchActionFactory;
import com.tormerel.core.client.gui.GuiDetector;
import com.tormerel.core.controller.EInternalRequestAttribute;
import com.tormerel.core.controller.PARAM;
import com.tormerel.core.controller.RequestControllerType;
import com.tormerel.core.controller.synadmin.SynAdminBatchController;
import com.tormerel.core.sessionmanagement.SessionKey;
import com.tormerel.core.sessionmanagement.SessionManager;
import com.tormerel.core.sessionmanagement.WebSession;
import com.tormerel.core.sessionmanagement.subsession.SessionFactory;
import com.tormerel.core.sessionmanagement.subsession.SubsessionManager;
import com.tormerel.core.sessionmanagement.websession.WebsessionInfo;
import com.tormerel.core.sessionmanagement.websession.WebsessionRegistry;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.http.servlet.xss.HttpParamXssUtil;
import com.tormerel.core.util.i18n.ELanguage;
import com.tormerel.core.util.i18n.LocaleCode;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.net.HttpHeaderName;
import com.tormerel.custom.SynCustomExtensions;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;

/**
 * Contains utility methods and fields to process http requests and sessions
 */
public final class HttpRequestUtil {

	private static final Logger LOG = Logs.UTIL;

	public static final String JSESSIONID_PARAM = "jsessionid";

	public static final String FRAGMENT_SEPARATOR = "#";

	public static final String PATH_SEPARATOR = "/";

	public static final Pattern PATH_SEPARATOR_PATTERN = Pattern.compile(PATH_SEPARATOR);

	public static final Pattern EQUALS_PATTERN = Pattern.compile("=");

	public static final int HTTP_OK = 200;
	
	public static final int HTTP_NOT_MODIFIED = 304;

	/**
	 * Resolved when the class is initialized, so the injector must be ready before first use of
	 * this class.
	 */
	private static final WebsessionRegistry SESSION_MANAGER = InjectorHolder.getInjector().getInstance(WebsessionRegistry.class);

	private HttpRequestUtil() {
		super();
	}

	/**
	 * @param wrapper
	 * @return the session key resolved from the given request
	 */
	public static SessionKey resolveSubSession(final IHttpRequestWrapper wrapper) {

		if (wrapper == null) {
			return null;
		}
		// An explicit session parameter takes priority over the current subsession and the query
		// parameter.
		String sessionId = wrapper.getParameterValue(PARAM.synergis_session);
		if (sessionId != null) {
			return SessionFactory.createSessionWithId(sessionId);
		}
		SessionKey key = null;
		try {
			// try to resolve the key from the current subsession manager
			if (SubsessionManager.getCurrent() == null) {
				ThrowableUtil.logDebug(Logs.CONTROLLER, "Session identifier cannot be resolved, now looking for a session id in the query parameters", null);
			} else {
				key = SubsessionManager.getCurrent().getKey();
				if (key != null) {
					return key;
				}
			}
		} catch (final Exception e) {
			ThrowableUtil.logWarn(Logs.CONTROLLER, "Failed in an unexpected way at resolving the session identifier, now looking for a session id in the query parameters", e);
		}

		if (wrapper.getParameterValue(PARAM.query) != null) {
			// The query parameter is a list of "name=value" entries separated by "|". The first
			// "session_id" entry with a value is used.
			final String[] queryParamNV = wrapper.getParameterValue(PARAM.query).split(Pattern.quote("|"));
			for (final String string : queryParamNV) {
				// An entry with no "=" gives one part and is skipped; extra "=" parts after the
				// value are ignored.
				final String[] parts = EQUALS_PATTERN.split(string);
				if (parts.length >= 2) {
					if (parts[0].equals("session_id")) {
						return SessionFactory.createSessionWithId(parts[1]);
					}
				}
			}
		}
		// Only reached with key still null, so this returns null.
		return key;
	}

	/**
	 * @param wrapper - the http request wrapper
	 * @return the web sub-session resolved from the given request
	 */
	public static WebSession resolveWebSubSession(final IHttpRequestWrapper wrapper) {
		return SESSION_MANAGER.findSessionManager(wrapper).map(s -> resolveSubSessionIn(s, wrapper)).orElseGet(() -> null);
	}

	/**
	 * @param s - the session mgr of the surrent http session
	 * @param wrapper - the http request wrapper
	 * @return the web sub-session resolved from the given request in the given web session manager
	 */
	public static WebSession resolveSubSessionIn(final SessionManager s, final IHttpRequestWrapper wrapper) {
		final SessionKey subSessionKey = resolveSubSession(wrapper);
		if (subSessionKey == null) {
			LOG.trace("No subsession identifier found in the request");
			return null;
		}
		final WebSession session = s.getSubSession(subSessionKey);
		if (session == null) {
			if (LOG.isTraceEnabled())
				LOG.trace("subsession " + subSessionKey + " not found in " + new WebsessionInfo(s).format(NEW_LINE));
		}

		return session;
	}

	/**
	 * @param wrapper - thr http request
	 * @return all unique languages from all languages found in the http request
	 */
	public static List<ELanguage> getLanguages(final IHttpRequestWrapper wrapper) {
		final List<ELanguage> result = new ArrayList<>();
		for (final LocaleCode locale : getLocales(wrapper)) {
			final ELanguage lang = locale.getLanguage();
			// Keeps the order of first appearance while dropping repeated languages, e.g. de-DE
			// and de-AT give one German entry.
			if (!result.contains(lang)) {
				result.add(lang);
			}
		}
		return result;
	}

	/**
	 * @param wrapper - thr http request to check
	 * @return all locales (including language+ country) supported based on the http request
	 */
	public static List<LocaleCode> getLocales(final IHttpRequestWrapper wrapper) {
		if (wrapper == null) {
			return Collections.emptyList();
		}

		final List<LocaleCode> supportedLocales = new ArrayList<>();
		final List<String> unsupportedLocales = new ArrayList<>();
		for (final Locale locale : wrapper.getLocales()) {
			final LocaleCode localeCode = LocaleCode.fromLocale(locale);
			if (localeCode != null) {
				supportedLocales.add(localeCode);
			} else {
				unsupportedLocales.add(locale.toString());
			}
		}

		if (Logs.CLIENT.isTraceEnabled() && !unsupportedLocales.isEmpty()) {
			Logs.CLIENT.trace("Client locales not supported: " + unsupportedLocales.toString());
		}
		return supportedLocales;
	}

	/**
	 * @param wrapper - the http request
	 * @return true if we have to set the service to be interactive (synadmin IS)
	 */
	public static boolean isInteractiveRequest(final IHttpRequestWrapper wrapper) {
		if (wrapper == null || !GuiDetector.isSynadminRequest(wrapper)) {
			return false;
		} else {
			// The "subindex" whitelist attribute is set as a side effect on every synadmin
			// request, before the batch action is resolved.
			HttpParamXssUtil.addXssWhitelistedRequestAttr(wrapper.getServletRequest(), "subindex");
			return BatchActionFactory.fromRequest(wrapper).map(c -> !SynAdminBatchController.isPlainCommand(c)).orElseGet(() -> false);
		}
	}

	/**
	 * @param wrapper
	 * @return the list of all the parameter names in the request
	 */
	public static List<String> getParameterNames(final IHttpRequestWrapper wrapper) {
		@SuppressWarnings("unchecked")
		final List<String> paramNames = Collections.list(wrapper.getServletRequest().getParameterNames());
		return paramNames;
	}

	/**
	 * @param wrapper
	 * @param paramNames
	 * @return a map that contains all values for the given parameters in the request
	 */
	public static Map<String, List<String>> getParameterValuesMap(final IHttpRequestWrapper wrapper, final List<String> paramNames) {
		final Map<String, List<String>> parameterValueMap = new LinkedHashMap<String, List<String>>();
		for (final String paramName : paramNames) {
			if (parameterValueMap.get(paramName) == null) {
				parameterValueMap.put(paramName, new ArrayList<String>());
			}
			// A name listed twice appends its values twice. A name absent from the request makes
			// getParameterValues return null, and Arrays.asList then throws.
			parameterValueMap.get(paramName).addAll(Arrays.asList(wrapper.getServletRequest().getParameterValues(paramName)));
		}
		return parameterValueMap;
	}

	/**
	 * Read and return the body of a POST request
	 * @param req
	 * @return the body, or null if it cannot be read
	 */
	public static String readBody(final HttpServletRequest req) {
		String postBody = null;

		// Each line is re-joined with NEW_LINE, so original line endings are normalized and a
		// trailing newline is always added.
		try (final BufferedReader br = new BufferedReader(req.getReader())) {
			final StringBuilder sb = new StringBuilder();
			for (String line = br.readLine(); line != null; line = br.readLine()) {
				// Returns null only on IOException; an empty body gives an empty string.
				sb.append(line + NEW_LINE);
			}
			postBody = sb.toString();
		} catch (final IOException e) {
			ThrowableUtil.logWarn(LOG, "Body of POST request cannot be read", e);
		}

		return postBody;
	}

	/**
	 * @param wrapper
	 * @return true if the given request is a synserver request which has no query or defines a project,
	 *         country code or group id. Otherwise, false.
	 */
	public static boolean hasProjectContext(final IHttpRequestWrapper wrapper) {
		final boolean isSynserverOrMapServer = RequestControllerType.findByServletPath(wrapper) == RequestControllerType.synserver
			|| RequestControllerType.synserver.matches(wrapper);
		if (isSynserverOrMapServer) {
			if (Objects.isVoid(wrapper.getParameterValue(PARAM.query))) {
				return true;
			}

			// all values are read, no short-circuit evaluation
			final boolean hasProjectDefined = !Objects.isVoid(wrapper.getParameterValue(PARAM.project))
				| !Objects.isVoid(wrapper.getAttributeValue(EInternalRequestAttribute.project))
				| !Objects.isVoid(wrapper.getParameterValue(PARAM.countrycode))
				| !Objects.isVoid(wrapper.getParameterValue(PARAM.group_id));

			return hasProjectDefined;
		}

		return false;
	}

	/**
	 * Resolves the (web) session manager for the current request and sets its identifier
	 * to the X_SYN_WEBSESSIONID HTTP response header, if a response is given.
	 * In addition, it provides the given request to the custom extensions for checking the web session.
	 * @param wrapper - the incoming http request
	 * @param response the response to set the websession header, if any
	 * @return the session manager resolved from the given request
	 */
	public static SessionManager resolveWebSessionWithHeader(final IHttpRequestWrapper wrapper, final ResponseHeaders response) {
		final SessionManager sessionManager = SESSION_MANAGER.resolveSessionManager(wrapper);

		if (response != null) {
			response.setHeader(HttpHeaderName.X_SYN_WEBSESSIONID, sessionManager.getIdentifier());
		}

		// The custom extension check runs whether or not a response was given.
		SynCustomExtensions.getInstance().onCheckWebSession(wrapper.getServletRequest());
		return sessionManager;
	}

	/** Same as {@link #getParameterNames(IHttpRequestWrapper)}. */
	public static List<String> getParameterNameList(IHttpRequestWrapper wrapper) {
		return getParameterNames(wrapper);
	}

	/** Same as {@link #getParameterNames(IHttpRequestWrapper)}. */
	public static List<String> getParameterNames2(IHttpRequestWrapper wrapper) {
		return getParameterNames(wrapper);
	}
}
