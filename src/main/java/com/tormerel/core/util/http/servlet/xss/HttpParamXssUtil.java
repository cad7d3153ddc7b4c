package com.tormerel.core.util.http.servlet.xss;

import com.tormerel.core.util.http.servlet.HttpParam;

import java.util.LinkedList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.commons.lang3.StringUtils;
import org.owasp.html.PolicyFactory;
import org.owasp.html.Sanitizers;

/**
 * XSS utilities for {@link HttpParam} manipulation.
 * 
 */
public final class HttpParamXssUtil {

	private static final String XSS_WHITELIST_SESSION_ATTR = "xssWhitelistAttr";

	/**
	 * Values are compared against this formatting and block policy; anything it would change
	 * counts as suspicious.
	 */
	private static final PolicyFactory POLICY = Sanitizers.FORMATTING.and(Sanitizers.BLOCKS);

	private HttpParamXssUtil() {
		// Prevent instantiation
	}

	public static String sanitize(String toSanitize) {
		return POLICY.sanitize(toSanitize);
	}

	public static boolean isXssAttackCandidate(final String value) {
		// Blank values are never candidates; otherwise any change by sanitising flags the value,
		// including harmless entity rewriting.
		return !StringUtils.isBlank(value) && !StringUtils.equals(value, POLICY.sanitize(value));
	}

	/**
	 * Checks whether the name of the given HTTP parameter has been XSS
	 * white-listed in the current session thanks to
	 * {@link #addXssWhitelistedRequestAttr}.
	 * 
	 * @param param
	 * @param request
	 * @return true if the parameter name is white-listed
	 */
	public static boolean isXssWhitelistedInRequest(HttpParam param, HttpServletRequest request) {
		HttpSession session = getSession(request);
		if (session != null) {
			// The whitelist is keyed by exact, case-sensitive parameter name.
			Object attr = session.getAttribute(XSS_WHITELIST_SESSION_ATTR);
			if (attr != null) {
				// Unchecked cast: the attribute is assumed to be only ever written by
				// addXssWhitelistedRequestAttr.
				return ((List<String>) attr).stream().anyMatch(str -> param.getName().equals(str));
			}
		}
		return false;
	}

	public static void clearXssWhitelistedRequestAttr(HttpServletRequest request) {
		HttpSession session = getSession(request);
		if (session != null && session.getAttribute(XSS_WHITELIST_SESSION_ATTR) != null) {
			session.removeAttribute(XSS_WHITELIST_SESSION_ATTR);
		}
	}

	/**
	 * Add the field named by the given path to the xss-whitelist of the
	 * current session, if there is one.
	 * 
	 * @param request
	 * @param path
	 */
	public static void addXssWhitelistedRequestAttr(final HttpServletRequest request, final String path) {
		addXssWhitelistedRequestAttr(getSession(request), path);
	}

	/**
	 * A null session is a no-op, so without a session nothing is whitelisted.
	 */
	public static void addXssWhitelistedRequestAttr(HttpSession session, String path) {
		if (session != null) {
			Object attr = session.getAttribute(XSS_WHITELIST_SESSION_ATTR);
			List<String> xssWhitelistAttr;

			if (attr != null) {
				xssWhitelistAttr = (List<String>) attr;
			} else {
				xssWhitelistAttr = new LinkedList<String>();
			}

			// Keeps entries unique so repeated adds do not grow the list.
			if (!xssWhitelistAttr.contains(path)) {
				xssWhitelistAttr.add(path);
			}

			// Set again even if the list already existed, so session stores see the change.
			session.setAttribute(XSS_WHITELIST_SESSION_ATTR, xssWhitelistAttr);
		}
	}

	/**
	 * <i>Don't create session if it doesn't exists: let it be null.</i>
	 * 
	 * @param request
	 * @return the user session
	 */
	private static HttpSession getSession(HttpServletRequest request) {
		// false means no session is created just to read or write the whitelist.
		return request.getSession(false);
	}
}
