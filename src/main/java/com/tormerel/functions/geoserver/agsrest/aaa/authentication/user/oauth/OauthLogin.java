package com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.oauth;

import com.tormerel.core.controller.reentry.IReentryHandler;
import com.tormerel.core.controller.reentry.IReentryMode;
import com.tormerel.core.controller.reentry.ReentryHandlers;
import com.tormerel.core.modelandview.redirect.RedirectView;
import com.tormerel.core.modelandview.redirect.RedirectViews;
import com.tormerel.core.util.cache.CachedObject;
import com.tormerel.core.util.http.servlet.IHttpRequestWrapper;
import com.tormerel.core.util.http.servlet.ResponseWrapper2;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.authority.OAuthAuthority;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.authority.PortalTokenAuthority;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.credentials.ServiceCredentials;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.tokentype.TokenType;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.access.AbstractUserInfoProvider;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.info.UserServiceSet;

import java.util.HashSet;
import java.util.Set;

/*
 * functional data entity representing authentication data for oauth services.
 */
@CachedObject(scope = CachedObject.CacheScope.APPLI_MIDDLE, name = "named user logins (oauth)")
public class OauthLogin extends AbstractUserInfoProvider<ServiceCredentials, OAuthAuthority, PortalTokenAuthority>
{
	/**
	 * This set is shared and mutable and is returned directly by getTokenTypes, so callers must
	 * not modify it.
	 */
	protected static final Set<TokenType> allowedAuthTypes = new HashSet<>();

	static
	{
		// Both anonymous and NTLM OAuth token types are accepted by this login.
		OauthLogin.allowedAuthTypes.add(TokenType.OAUTH_ANON);
		OauthLogin.allowedAuthTypes.add(TokenType.OAUTH_NTLM);
	}

	@Override
	public Class<OAuthAuthority> getAuthorityClass()
	{
		return OAuthAuthority.class;
	}

	/**
	 * OAuth logins produce portal tokens, which are then used against the portal.
	 */
	@Override
	public Class<PortalTokenAuthority> getTokenClass()
	{
		return PortalTokenAuthority.class;
	}

	@Override
	public Set<TokenType> getTokenTypes()
	{
		return OauthLogin.allowedAuthTypes;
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
	 * @return a redirect view for the oauth authentication redirect
	 */
	public static RedirectView redirectToOauthAuthorization(UserServiceSet<OAuthAuthority> retainableServices,
			IHttpRequestWrapper r, ResponseWrapper2 response, IReentryMode returnMode, TimedAction tr)
	{
		// The service set is logged to show which OAuth authority triggered the authorization
		// redirect.
		tr.addMessage("an unauthorized oauth token authority was found (" + retainableServices
				+ "), creating handler for handling redirection to authorization...");
		final IReentryHandler reentry = ReentryHandlers.forOauth(retainableServices, r, returnMode);
		tr.addMessage("done creating reentry handler (" + reentry + "),"
				+ " fetching outbound authentication url from reentry handler...");
		final String url = reentry.getOutboundUrl();
		tr.addMessage("got outbound url (" + url + "), wrapping into a client redirect view...");
		// The url is encoded by the response before being wrapped in a client redirect.
		final String fixedUrl = response.encodeRedirectUrl(url);
		return RedirectViews.clientRedirect(fixedUrl);
	}


	/**
	 * Whether the OAuth login covers the portal URL: credentials are stored for it (the URL is the
	 * system URL the credentials are kept under).
	 */
	public boolean isAllowedUrl(final String url)
	{
		return url != null && find(url).isPresent();
	}

	/**
	 * Keeps the credentials of the portal with the given system URL, as
	 * {@link #put}.
	 */
	public void store(final String systemUrl, final ServiceCredentials credentials)
	{
		put(systemUrl, credentials);
	}
}
