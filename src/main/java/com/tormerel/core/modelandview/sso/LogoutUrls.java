/*
 * Builds logout-related URLs. Two methods add the request's safe parameters to a given URL, one of
 * them also normalizing the result as a login URL. getLogoutUrl reads the configured portal logout
 * URL, but only for the PVP_HTTP user management type.
 */
package com.tormerel.core.modelandview.sso;

import com.tormerel.core.authentication.UserManagementType;
import com.tormerel.core.authorization.usermgmt.UserManager;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.http.servlet.HttpParam;
import com.tormerel.core.util.http.servlet.IHttpRequestWrapper;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.net.url2.Url;
import com.tormerel.core.util.net.url2.UrlFactory;

import java.util.Iterator;
import java.util.Optional;

import org.apache.commons.lang3.StringUtils;

public class LogoutUrls {

	private LogoutUrls() {}

	public static String appendParameters(IHttpRequestWrapper request, String input) {
		Url url = UrlFactory.INSTANCE.createUrl(input);
		// Each safe parameter is added in the order the iterator yields it. The full URL string is
		// then returned.
		for (Iterator<HttpParam> itr = request.getSafeParameters(); itr.hasNext();) {
			HttpParam param = itr.next();
			url.addParameter(param.getName(), param.getValue());
		}
		return url.getFullUrl();
	}

	public static String appendParametersNormalized(IHttpRequestWrapper request, String input) {
		Url url = UrlFactory.INSTANCE.createUrl(input);
		for (Iterator<HttpParam> itr = request.getSafeParameters(); itr.hasNext();) {
			HttpParam param = itr.next();
			url.addParameter(param.getName(), param.getValue());
		}
		// Parameters are added as in appendParameters. Normalizing then turns an "&" that directly
		// follows the login path into "?".
		return ShibbolethUrls.normalizeLoginUrl(url.getFullUrl());
	}

	public static Optional<String> getLogoutUrl() {
		String logoutUrl = null;
		UserManager userManager = UserManager.getInstance();
		// Without a user manager, or with another permission provider, the method returns empty
		// and logs nothing.
		if (userManager != null && userManager.getPermissionProvider() == UserManagementType.PVP_HTTP) {
			logoutUrl = userManager.getConfig().getAUTHENTICATION_PVP().getPortal_Url_Logout();
			if (StringUtils.isNotBlank(logoutUrl)) {
				logoutUrl = UrlFactory.INSTANCE.createUrl(logoutUrl).getFullUrl();
				return Optional.of(logoutUrl);
			}
			// Reached only when the configured URL is blank. A warning is logged and an empty
			// Optional is returned.
			ThrowableUtil.logWarn(Logs.CONFIG,
				"Authentication Portal Logout URL is not configured. SLO will not work.", null);
		}
		return Optional.empty();
	}
}
