package com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.portal;

import com.tormerel.core.controller.reentry.IReentryHandler;
import com.tormerel.core.controller.reentry.IReentryMode;
import com.tormerel.core.controller.reentry.ReentryHandlers;
import com.tormerel.core.modelandview.redirect.RedirectView;
import com.tormerel.core.modelandview.redirect.RedirectViews;
import com.tormerel.core.util.cache.CachedObject;
import com.tormerel.core.util.http.servlet.IHttpRequestWrapper;
import com.tormerel.core.util.http.servlet.ResponseWrapper2;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.authority.ProviderAuthority;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.authority.ServerTokenAuthority;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.credentials.RefererCredentials;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.tokentype.TokenType;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.access.AbstractUserInfoProvider;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.info.UserServiceSet;

import java.util.Collections;
import java.util.Set;

/**
 * User login info for portal services authenticated by a portal token.
 *
 */
@CachedObject(scope = CachedObject.CacheScope.APPLI_MIDDLE, name = "named user logins (portal token)")
public class PortalLogin extends AbstractUserInfoProvider<RefererCredentials, ProviderAuthority, ServerTokenAuthority>
{
	/**
	 * Bound to ProviderAuthority, so only provider authorities are handled by this portal token
	 * login.
	 */
	@Override
	public Class<ProviderAuthority> getAuthorityClass()
	{
		return ProviderAuthority.class;
	}

	/**
	 * Tokens issued for this login are server tokens, unlike OauthLogin which issues portal
	 * tokens.
	 */
	@Override
	public Class<ServerTokenAuthority> getTokenClass()
	{
		return ServerTokenAuthority.class;
	}

	/**
	 * Only the anonymous portal token type is accepted; the returned set is immutable.
	 */
	@Override
	public Set<TokenType> getTokenTypes()
	{
		return Collections.singleton(TokenType.PORTAL_ANON);
	}

	/**
	 * Creates a redirect view using information found in this session.
	 *
	 * @param retainableServices
	 *            groups of services to check for related authorities to handle
	 * @param r
	 *            request wrapper
	 * @param response
	 *            response wrapper
	 * @param returnMode
	 *            mode of reentry (page|fragment)
	 * @param tr
	 *            current timed action for logging purposes
	 * @return a redirect view for the portal token login redirect view
	 */
	public static RedirectView redirectToPortalLogin(UserServiceSet<ProviderAuthority> retainableServices,
			IHttpRequestWrapper r, ResponseWrapper2 response, IReentryMode returnMode, TimedAction tr)
	{
		// Each step is logged before and after so a failed redirect can be traced to handler
		// creation or url lookup.
		tr.addMessage(
				"unauthorized portal services were found, creating handler for handling redirection to portal token login...");
		final IReentryHandler reentry = ReentryHandlers.forPortalToken(retainableServices, r, returnMode);
		tr.addMessage("done creating reentry handler (" + reentry + "),"
				+ " fetching outbound authentication url from reentry handler...");
		final String url = reentry.getOutboundUrl();
		tr.addMessage("got outbound url (" + url + "), wrapping into a client redirect view...");
		// The outbound url is passed through the response's redirect encoding before the client
		// redirect is built.
		final String fixedUrl = response.encodeRedirectUrl(url);
		return RedirectViews.clientRedirect(fixedUrl);
	}
}
