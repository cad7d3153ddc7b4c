/*
 * Builds and repairs Shibboleth-style login URLs. The service URL is the rewritten base URL plus
 * the login page path plus the request's safe parameters, encoded as UTF-8 and passed as the
 * target parameter of the SSO login URL. Any failure is rethrown wrapped with a message.
 */
package com.tormerel.core.modelandview.sso;

import static java.lang.String.format;

import com.tormerel.core.controller.filter.rewriting.UrlRewriteMaps;
import com.tormerel.core.controller.jsp.EJsp;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.http.servlet.IHttpRequestWrapper;
import com.tormerel.core.util.http.servlet.querystring.QueryStringBuilders;

import java.net.URLEncoder;

public class ShibbolethUrls {

	public static final String TARGET_PARAM = "target";

	public static final String SHIBBOLETH_PATH = "Shibboleth.sso";

	public static String buildLoginUrl(String ssoLoginUrl, IHttpRequestWrapper hrequest) {
		try {
			String encodedServiceUrl = URLEncoder.encode(format("%s/%s%s",
				UrlRewriteMaps.from(hrequest).rewriteValue(hrequest.getBaseUrl(), null),
				EJsp.LOGIN_PVP.getPath(), buildSafeQuery("?", hrequest)), "UTF-8");
			// Shortening "Shibboleth.sso/Login" to "Shibboleth.sso" first keeps "/Login" from
			// being doubled when the configured URL already ends with it.
			String result = format("%s/Login?%s=%s", ssoLoginUrl.replaceFirst(SHIBBOLETH_PATH + "/Login",
				SHIBBOLETH_PATH), TARGET_PARAM, encodedServiceUrl);
			return result;
		}
		catch (Exception ex) {
			throw ThrowableUtil.wrap("FAILED :: build shibboleth-style login url", ex);
		}
	}

	public static String normalizeLoginUrl(String input) {
		try {
			// Only the first "&" right after the login path becomes "?", so "<path>&a=1" turns
			// into "<path>?a=1".
			return input.replaceFirst(EJsp.LOGIN_PVP.getPath() + "&", EJsp.LOGIN_PVP.getPath() + "?");
		}
		catch (Exception ex) {
			throw ThrowableUtil.wrap("FAILED :: normalized shibboleth-style login url", ex);
		}
	}

	private static String buildSafeQuery(String delim, IHttpRequestWrapper hrequest) {
		return QueryStringBuilders.create().withPrefix(delim).withParameters(hrequest.getSafeParameters()).build();
	}

}
