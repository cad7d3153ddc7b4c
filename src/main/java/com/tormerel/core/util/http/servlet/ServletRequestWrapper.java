/*
 * Adapts an HttpServletRequest to IHttpRequestWrapper, giving access to URL parts, headers,
 * attributes, parameters, locales, encoding, client address and the servlet session. Headers,
 * attributes, parameters and the session wrapper are built lazily on first use and then cached in
 * fields, so one instance belongs to one request. Parameter reads go through an
 * HttpParamCollection built from the servlet request, and getConvertedValue parses the first match
 * with a ParamType and checks conflicting duplicates. Session methods can create the servlet
 * session on demand, and invalidateWebSessionAndCreateNewOne swaps it for a new session that keeps
 * the old attributes.
 */
package com.tormerel.core.util.http.servlet;

import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.authorization.login.AuthorizedUser;
import com.tormerel.core.authorization.login.AuthorizedUserPredicates;
import com.tormerel.core.authorization.login.LoginSessions;
import com.tormerel.core.connectivity.param.IParameterDescription;
import com.tormerel.core.connectivity.param.NvParameter;
import com.tormerel.core.controller.EInternalRequestAttribute;
import com.tormerel.core.controller.PARAM;
import com.tormerel.core.controller.jsp.JspUtil;
import com.tormerel.core.sessionmanagement.SessionManager;
import com.tormerel.core.sessionmanagement.SessionScope;
import com.tormerel.core.sessionmanagement.WebSession;
import com.tormerel.core.sessionmanagement.websession.WebsessionIdFactory;
import com.tormerel.core.sessionmanagement.websession.WebsessionRegistry;
import com.tormerel.core.util.CharsetType;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.http.servlet.xss.HttpParamXssUtil;
import com.tormerel.core.util.http.servlet.xss.XssRejectedParamException;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.net.request.RequestMethod;
import com.tormerel.util.EHttpRequestHeader;
import com.tormerel.util.IHttpHeader;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;

import javax.servlet.ServletRequest;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

public class ServletRequestWrapper implements IHttpRequestWrapper {

	/**
	 * Default HTTP port.
	 */
	public static final int DEFAULT_HTTP__PORT = 80;

	/**
	 * Default HTTPS port.
	 */
	public static final int DEFAULT_HTTPS_PORT = 443;

	public static final String XSS_WHITELIST_ATTR = "xssWhitelistAttr";

	/** The session cookie name. Name of the cookie which marks the session identifier. */
	private static final String SESSION_COOKIE_NAME = "JSESSIONID";

	/**
	 * Compared with getServletPath, which has already lost its leading slash, so the prefix has
	 * none either.
	 */
	private static final String ADDIN_PATH_PREFIX = "client_workspace/addins/";

	private final HttpServletRequest servletRequest;

	/** Request parameters of the HTTP request */
	private HttpParamCollection parameters;

	/**
	 * Null until getHeaders builds it; reused for the rest of the request.
	 */
	private RequestHeaders headers;

	/**
	 * Null until getAttributes builds it; reused for the rest of the request.
	 */
	private RequestAttributes attributes;

	/**
	 * Null until getOrCreateServletSessionWrapper fills it; invalidateWebSessionAndCreateNewOne
	 * replaces it with a wrapper around the new session.
	 */
	protected SessionWrapper httpSessionWrapper;

	/**
	 * The request is not checked for null; getLocales and createListOfParametersFromServletRequest
	 * handle a null request, most other methods dereference it.
	 */
	protected ServletRequestWrapper(final HttpServletRequest servletRequest) {
		this.servletRequest = servletRequest;
	}

	@Override
	public HttpServletRequest getServletRequest() {
		return servletRequest;
	}

	/**
	 * {@inheritDoc}
	 * The servlet path does not start with a slash ("/").
	 */
	@Override
	public String getServletPath() {
		// stripStart removes every leading slash, e.g. "/app/page" and "//app/page" both give
		// "app/page"; a null path stays null.
		return StringUtils.stripStart(this.getServletRequest().getServletPath(), "/");
	}

	@Override
	public String getContextPath() {
		return this.getServletRequest().getContextPath();
	}

	@Override
	public String getBaseUrl() {
		String requestURLUpToRequestURI = this.getServletRequest().getRequestURL().toString();

		return requestURLUpToRequestURI.substring(0, requestURLUpToRequestURI.lastIndexOf(getServletRequest().getRequestURI())) + getContextPath();
	}

	@Override
	public String getBaseUrlRewritten() {
		return JspUtil.getBaseUrl(this);
	}

	/**
	 * {@inheritDoc}
	 * An empty string is returned if there is no query string.
	 */
	@Override
	public String getQueryString() {
		// Blank values, including whitespace-only ones, also become "".
		return StringUtils.defaultIfBlank(servletRequest.getQueryString(), "");
	}

	@Override
	public SessionScope getRequestedWebsessionId() {
		// The id the client sent, which can differ from the id of the session this request ends up
		// using.
		return WebsessionIdFactory.fromString(servletRequest.getRequestedSessionId());
	}

	@Override
	public String getReferer() {
		// An explicit referer parameter wins over the header; the header is looked up under both
		// of its name constants.
		String referer = getParameterValue(PARAM.referer);
		if (StringUtils.isBlank(referer)) {
			referer = getHeaders().getFirstHeader(EHttpRequestHeader.REFERER_L, EHttpRequestHeader.REFERER_U);
		}

		return referer;
	}

	@Override
	public Optional<String> getRestApiKey() {
		// Empty when the parameter is absent or its value parses to null.
		return Optional.ofNullable(getParameterValue(PARAM.restapikey));
	}

	@Override
	public SessionScope getWebsessionId() {
		// The call can create a servlet session as a side effect, because the wrapper is built
		// from getSession(), which creates one if none exists.
		if (getOrCreateServletSessionWrapper() != null) {
			return getOrCreateServletSessionWrapper().getSessionId();
		} else {
			// Falls back to the id in the JSESSIONID cookie; null when no id is found either way.
			Optional<Cookie> sessionCookie = findCookie(SESSION_COOKIE_NAME);
			if (sessionCookie.isPresent()) {
				return WebsessionIdFactory.fromString(sessionCookie.get().getValue());
			}
		}
		return null;
	}

	@Override
	public String getIpAddress() {
		final String remoteAddr = getServletRequest().getRemoteAddr();
		try {
			// A reverse proxy's client header takes precedence over the socket address and is
			// returned as sent.
			String ip = getHeaders().getHeader(EHttpRequestHeader.REVERSE_PROXY_CLIENT);
			if (ip != null) {
				return ip;
			}

			// For a literal address getByName does no name lookup, and getHostAddress gives it
			// back in Java's standard textual form.
			ip = InetAddress.getByName(remoteAddr).getHostAddress();
			return ip;
		} catch (Exception e) {
			// Any failure, including one from reading the headers, is rethrown wrapped with the
			// remote address in the message.
			throw ThrowableUtil.wrap("Unexpected remote Internet address " + remoteAddr, e);
		}
	}

	@Override
	public String getAuthType() {
		return this.getServletRequest().getAuthType();
	}

	@Override
	public List<Locale> getLocales() {
		// A null request or a null enumeration both yield an empty list; otherwise the locales are
		// copied in the container's order of preference.
		if (null == this.getServletRequest()) {
			return Collections.emptyList();
		}
		@SuppressWarnings("unchecked")
		Enumeration<Locale> localeEnumeration = this.getServletRequest().getLocales();
		if (null == localeEnumeration) {
			return Collections.emptyList();
		}
		final List<Locale> locales = new ArrayList<>();
		while (localeEnumeration.hasMoreElements()) {
			locales.add(localeEnumeration.nextElement());
		}
		return locales;
	}

	/**
	 * {@inheritDoc}
	 * Get the {@code CharsetType} of the HTTP request.
	 * If the charset cannot converted to a {@code CharsetType}, the servlet default charset is returned.
	 */
	@Override
	public CharsetType getEncoding() {
		final String encoding = getServletRequest().getCharacterEncoding();

		// Names are matched ignoring case, e.g. "utf-8" matches a constant whose charset name is
		// "UTF-8"; blank or unmatched encodings fall through to WESTERN_EUROPEAN.
		if (StringUtils.isNotBlank(encoding)) {
			for (final CharsetType charsetType : CharsetType.values()) {
				if (charsetType.getCharsetName().equalsIgnoreCase(encoding)) {
					return charsetType;
				}
			}
		}

		// Cannot parse the encoding of the HTTP request. Return the servlet default charset.
		final CharsetType servletDefaultCharset = CharsetType.WESTERN_EUROPEAN;
		// The guard keeps the message from being built when debug logging is off.
		if (Logs.ENCODING.isDebugEnabled()) {
			Logs.ENCODING.debug("HTTP request encoding '" + encoding + "' not recognized. Use the default servlet charset '" + servletDefaultCharset.getCharsetName() + "' instead.");
		}

		return servletDefaultCharset;
	}

	@Override
	public RequestMethod getRequestMethod() {
		return RequestMethod.fromName(servletRequest.getMethod());
	}

	@Override
	public SessionWrapper getOrCreateServletSessionWrapper() {

		// Built once per request from getSession(), which creates a servlet session if none
		// exists, so every method that goes through here may start a session.
		if (httpSessionWrapper == null) {
			httpSessionWrapper = new ServletSessionWrapper(getServletRequest().getSession());
		}
		return httpSessionWrapper;
	}

	@Override
	public String getHeaderValue(final IHttpHeader header) {
		return this.getHeaders().getHeader(header);
	}

	@Override
	public String getHeaderValue(final String header) {
		return this.getHeaders().getHeader(header);
	}

	@Override
	public String getAttributeValue(final String attributeName) {
		return this.getAttributes().getAttribute(attributeName);
	}

	@Override
	public String getAttributeValue(final GlobalNamed attributeName) {
		return this.getAttributes().getAttribute(attributeName);
	}

	@Override
	public int getSessionTimeoutInSeconds() {
		return getOrCreateServletSessionWrapper().getMaxInactiveInterval();
	}

	@Override
	public Iterator<HttpParam> getSafeParameters() {
		// The primary iterator yields the safe parameters; the secondary and tertiary iterators
		// below yield the JavaScript-safe and the unsafe ones.
		return getOrCreateParameters().primaryIterator();
	}

	@Override
	public Iterator<HttpParam> getSafeParametersForJavaScript() {
		return getOrCreateParameters().secondaryIterator();
	}

	@Override
	public Iterator<HttpParam> getUnsafeParameters() {
		return getOrCreateParameters().tertiaryIterator();
	}

	@Override
	public HttpParam getParameter(IParameterDescription<?> parameterDescr) {
		// Returns the first match from findMatching, or null when nothing matches.
		return getFirstParameter(parameterDescr, true);
	}

	@Override
	public Optional<HttpParam> getParameterCaseInsensitive(IParameterDescription<?> parameterDescr) {
		return Optional.ofNullable(getFirstParameter(parameterDescr, false));
	}

	/** {@inheritDoc} */
	@Override
	public List<NvParameter> getAllParameters(IParameterDescription<?> parameterDescription) {
		// Returns every decoded match, not only the first, so callers see duplicates.
		return getOrCreateParameters().getDecodedParameters(parameterDescription, false);
	}

	@Override
	public String getParameterValue(IParameterDescription<?> parameterDescription) {
		// Parses with the type declared by the description itself.
		return getConvertedValue(parameterDescription, parameterDescription.getType(), true);
	}

	@Override
	public String getParameterValueCaseInsensitive(IParameterDescription<?> parameterDescription) {
		return getConvertedValue(parameterDescription, parameterDescription.getType(), false);
	}

	@Override
	public String getSafeParameterValueOrNull(IParameterDescription<?> parameterDescription, ParamType type) {

		// A filtered parameter is logged with its value and answered with null; the value for the
		// log is parsed again, so a conflicting duplicate can still throw here.
		if (getOrCreateParameters().isXssFiltered(parameterDescription)) {
			ThrowableUtil.logWarn(Logs.CLIENT,
					"Rejecting the HTTP parameter '" + parameterDescription + "' which value '" + getConvertedValue(parameterDescription, type, true) + "' contains possible XSS threat", null);
			return null;
		} else {
			return getConvertedValue(parameterDescription, type, true);
		}
	}

	@Override
	public void setAttributeCurrentTimestamp() {
		// Stores the time as epoch milliseconds in string form.
		getAttributes().setAttribute(EInternalRequestAttribute.timestamp, String.valueOf(System.currentTimeMillis()));
	}

	@Override
	public void setSessionTimeoutInSeconds(int sessionTimeoutInSeconds) {
		getOrCreateServletSessionWrapper().setMaxInactiveInterval(sessionTimeoutInSeconds);
	}

	@Override
	public void checkForValidSynAdminSessionOrThrowException() {
		// Admin access is granted by either a registered session manager marked as admin or a
		// login user on the web sub-session that passes the admin predicate; otherwise
		// REQUEST_FORBIDDEN is thrown.
		WebsessionRegistry websessionRegistry = InjectorHolder.getInjector().getInstance(WebsessionRegistry.class);
		Optional<SessionManager> sessionMgrOpt = websessionRegistry.findSessionManager(this);
		if (sessionMgrOpt.isPresent() && sessionMgrOpt.get().isAdminSession()) {
			return;
		}
		WebSession webSubSession = HttpRequestUtil.resolveWebSubSession(this);
		if (webSubSession != null) {
			AuthorizedUser loginUser = LoginSessions.fromSession(webSubSession);
			if (loginUser != null && AuthorizedUserPredicates.adminPredicate().test(loginUser)) {
				return;
			}
		}
		throw new UncheckedException("Synadmin login required", null, LOG_ERROR_CODE.REQUEST_FORBIDDEN);
	}

	@Override
	public void throwExceptionIfAnyUnsafeXssParameterIsPresent() {
		// Add-in resources skip the XSS check entirely.
		if (isAddIn()) {
			return;
		}
		final Iterator<HttpParam> tertiaryParameters = getOrCreateParameters().tertiaryIterator();
		while (tertiaryParameters.hasNext()) {
			final HttpParam tertiary = tertiaryParameters.next();
			// Throws on the first unsafe parameter that is not whitelisted for this request, so
			// later parameters are not checked.
			if (!HttpParamXssUtil.isXssWhitelistedInRequest(tertiary, getServletRequest())) {
				throw new XssRejectedParamException(tertiary);
			}
		}
	}

	/**
	 * Returns the first cookie which matches with the given name, or an empty {@link Optional} if there is no cookie,
	 * or an empty cookie name parameter was previously provided.
	 */
	Optional<Cookie> findCookie(String cookieName) {
		// Blank names return early without reading the cookies.
		if (StringUtils.isBlank(cookieName)) {
			return Optional.empty();
		}
		Cookie[] cookies = getServletRequest().getCookies();

		// The servlet API returns null, not an empty array, when the request has no cookies.
		if (cookies == null) {
			return Optional.empty();
		}

		// Names are compared exactly and case-sensitively; the first match in the container's
		// order wins.
		return Arrays.stream(cookies).filter(cookie -> cookie.getName().equals(cookieName)).findFirst();
	}

	private RequestHeaders getHeaders() {
		if (this.headers == null) {
			this.headers = RequestHeaders.of(this);
		}

		return this.headers;
	}

	private RequestAttributes getAttributes() {
		if (this.attributes == null) {
			this.attributes = RequestAttributes.of(this);
		}

		return this.attributes;
	}

	/**
	 * Protected so subclasses share the cached collection; the first call builds it from the
	 * servlet request.
	 */
	protected HttpParamCollection getOrCreateParameters() {
		if (this.parameters == null) {
			parameters = createParameters();
		}

		return this.parameters;
	}

	private HttpParamCollection createParameters() {

		final List<HttpParam> params = createListOfParametersFromServletRequest();

		return new HttpParamCollection(params);
	}

	protected List<HttpParam> createListOfParametersFromServletRequest() {

		final List<HttpParam> params = new ArrayList<>();

		// A null request gives an empty enumeration and so an empty parameter list.
		Enumeration<String> parameterNames = Optional.ofNullable(getServletRequest())
				.map(ServletRequest::getParameterNames)
				.orElseGet(Collections::emptyEnumeration);

		while (parameterNames.hasMoreElements()) {
			final String name = parameterNames.nextElement();

			// One HttpParam per name carries all raw values for that name, taken through the
			// overridable getRawValues.
			params.add(HttpParam.create(name, getRawValues(name)));
		}

		return params;
	}

	protected String[] getRawValues(final String attrName) {
		// Subclasses can override this to supply raw values from somewhere other than the servlet
		// request.
		return getServletRequest().getParameterValues(attrName);
	}

	private String getConvertedValue(IParameterDescription<?> parameterDescription, ParamType type, final boolean ignoreCase) {

		// Returns the first decoded match parsed by type, as a string, e.g. x=5&x=5 gives "5",
		// while x=5&x=6 goes to checkDuplicateParameter; no match gives null.
		final List<NvParameter> foundParams = getOrCreateParameters().getDecodedParameters(parameterDescription, ignoreCase);
		if (foundParams.isEmpty()) {
			return null;
		}

		final NvParameter firstFound = foundParams.get(0);
		final Object firstValue = type.parse(firstFound.getValue());
		// A first value that parses to null ends the lookup, so duplicates are then not checked.
		if (firstValue == null) {
			return null;
		}

		if (foundParams.size() > 1) {
			checkDuplicateParameter(parameterDescription, type, foundParams, firstFound, firstValue);
		}

		return firstValue.toString();
	}

	private void checkDuplicateParameter(IParameterDescription<?> parameterDescription, ParamType type, List<NvParameter> foundParams, final NvParameter firstFound, final Object firstValue) {
		// The loop also visits the first match itself; it equals firstValue and is skipped by the
		// first check.
		for (final NvParameter secondFound : foundParams) {
			final Object secondValue = type.parse(secondFound.getValue());
			if (firstValue.equals(secondValue)) { // duplicate allowed having the same value
				continue;
			}
			// Matches whose name differs from the first match's name are accepted without
			// comparing values.
			if (!secondFound.getName().equals(firstFound.getName())) {
				continue; // case-insensitive parameter ok
			}
			// For the tool parameter, values differing only in case end the check, e.g. "Edit" and
			// "edit".
			if (parameterDescription == PARAM.tool && firstValue.toString().equalsIgnoreCase(secondValue.toString())) {
				break; // tool parameter case-insensitive compare ok
			}
			final DuplicateParameterException duplicate = new DuplicateParameterException(this, parameterDescription, firstValue, secondValue);
			// For the client parameter a conflict is only logged at debug level; for any other
			// parameter, e.g. x=1&x=2, DuplicateParameterException is thrown.
			if (parameterDescription == PARAM.client) { // duplicate allowed
				logDuplicateParameter(duplicate);
			} else {
				throw duplicate;
			}
			// Stops at the first conflict, so one lookup logs or throws at most once.
			break;
		}
		// Reached only when no exception was thrown, and lists all matches at trace level.
		if (Logs.CONTROLLER.isTraceEnabled()) {
			Logs.CONTROLLER.trace(String.format("The parameter %s is specified multiple times in the request: %s", parameterDescription.toString(), foundParams.toString()));
		}
	}

	private static void logDuplicateParameter(final DuplicateParameterException duplicate) {
		if (Logs.CONTROLLER.isDebugEnabled()) {
			Logs.CONTROLLER.debug(duplicate.getMessage());
		}
	}

	private HttpParam getFirstParameter(IParameterDescription<?> parameterDescr, final boolean ignoreCase) {
		final List<HttpParam> foundRequestParameters = getParameters(parameterDescr, ignoreCase);

		// isEmpty covers both a null and an empty list.
		if (CollectionUtils.isEmpty(foundRequestParameters)) {
			return null;
		}

		return foundRequestParameters.get(0);
	}

	private List<HttpParam> getParameters(IParameterDescription<?> parameterDescr, final boolean ignoreCase) {
		return getOrCreateParameters().findMatching(parameterDescr, ignoreCase);
	}

	protected boolean isAddIn() {
		final String servletPath = getServletPath();
		// The path has already lost its leading slash, e.g. "/client_workspace/addins/x.js"
		// becomes "client_workspace/addins/x.js" and matches.
		return (servletPath != null) && servletPath.startsWith(ADDIN_PATH_PREFIX);
	}

	@Override
	public String toString() {
		String servletPath = getServletPath();
		// Keeps only the last path segment, e.g. "app/sub/page" gives "page"; a path without a
		// slash is returned whole and "app/" gives "".
		int index = servletPath.lastIndexOf('/');
		if (index > -1 && index < servletPath.length()) {
			servletPath = servletPath.substring(index + 1);
		}
		return servletPath;
	}

	@Override
	public void invalidateWebSessionAndCreateNewOne() {
		// getSession(false) never creates a session; absent or still new sessions are left alone.
		final HttpSession existingHttpSession = servletRequest.getSession(false);
		if (existingHttpSession != null && !existingHttpSession.isNew()) {
			// Makes sure httpSessionWrapper is set; if not already cached it wraps the existing
			// session found above.
			getOrCreateServletSessionWrapper();
			final SessionScope currentWebsessionId = WebsessionIdFactory.fromString(existingHttpSession.getId());
			// A mismatch between the cached wrapper's id and the current session id is only
			// logged; the rotation goes ahead.
			if (!currentWebsessionId.equals(httpSessionWrapper.getSessionId())) {
				if (Logs.USER.isDebugEnabled()) {
					ThrowableUtil.logDebug(Logs.USER, "Expected websession id " + httpSessionWrapper.getSessionId() + " but found " + currentWebsessionId, null);
				}
			}
			// The attributes are copied before invalidate, because an invalidated HttpSession
			// throws IllegalStateException when read.
			Map<String, Object> httpSessionAttributes = httpSessionWrapper.getAllAttributes();
			existingHttpSession.invalidate();

			// Create a fresh http session and carry over the attributes of the invalidated one
			HttpSession newHttpSession = servletRequest.getSession(/*create*/ true);
			// Replacing the cached wrapper makes later calls on this request use the new session
			// and its id.
			httpSessionWrapper = new ServletSessionWrapper(newHttpSession);
			httpSessionWrapper.setAttributes(httpSessionAttributes);
		}
	}

	@Override
	public boolean hasNewSession() {
		final HttpSession existingHttpSession = servletRequest.getSession(false);
		// isNew is true while the client has not yet joined the session, e.g. on the first
		// response that creates it.
		return (existingHttpSession == null || existingHttpSession.isNew());
	}
}
