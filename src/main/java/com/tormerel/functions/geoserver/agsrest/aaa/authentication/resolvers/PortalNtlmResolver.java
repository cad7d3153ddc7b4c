/*
 * A portal that requires IWA credentials resolves into this: the constructor builds the token
 * authorities once from the portal service URL, the stored credentials and an OAuth configuration
 * found by getPortalUrl. The identity is always ARCGIS_PORTAL_NTLM.
 */
package com.tormerel.functions.geoserver.agsrest.aaa.authentication.resolvers;

import com.tormerel.core.config.appli.AUTHENTICATION_OAUTH_2_Config;
import com.tormerel.core.security.credentials.Credentials;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.authority.ProviderAuthority;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.authority.TokenAuthority;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.authority.impl.TokenProviderFactory;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.diagnostics.Tracer;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.diagnostics.trace.Tracing;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.hosttype.ArcGisHostType;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.oauth.OauthConfigLookup;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

/**
 * Server is federated and the portal is iwa authenticated. Oauth or portal is used to generate a token.
 */
public class PortalNtlmResolver extends AbstractAuthResolver
{
	private final Credentials iwaCredentials;
	private final List<TokenAuthority> authorities;
	
	
	PortalNtlmResolver(String host, String portalServiceUrl, Credentials iwaCredentials)
	{
		super(host);
		// iwaCredentials must be assigned before evaluateAuthorities runs, because building the
		// portal provider reads this field; with the lines swapped the provider would receive
		// null.
		this.iwaCredentials = iwaCredentials;
		this.authorities = evaluateAuthorities(portalServiceUrl);
	}

	
	@Override
	public ArcGisHostType getIdentity()
	{
		return ArcGisHostType.ARCGIS_PORTAL_NTLM;
	}


	protected final List<TokenAuthority> evaluateAuthorities(String portalServiceUrl)
	{
		try(Tracer t = Tracing.beginOptionalTrace("evaluate token authorities"))
		{
			t.recordStep("arcgis server is federated and iwa authenticated");
			List<TokenAuthority> ret = new ArrayList<TokenAuthority>();
			
			// portal token authority using the iwa credentials
			ProviderAuthority authServer = TokenProviderFactory.createPortalProvider(portalServiceUrl, iwaCredentials);
			
			// add oauth token authority if config exists
			t.recordStep("portal is iwa authenticated, looking for oauth-config (" + getPortalUrl() + ")");
			Optional<AUTHENTICATION_OAUTH_2_Config> oauth = OauthConfigLookup.findByAuthServiceUrl(getPortalUrl());
			if (oauth.isPresent())
			{
				t.recordStep("oauth config was found, add oauth token-authority");
				// The resulting list is the OAuth provider wrapping authServer, followed by
				// authServer itself.
				ret.add(TokenProviderFactory.createOAuthPortalProvider(oauth.get(), authServer));
			}
			else
			{
				// serious error (in config)
				t.recordException(ThrowableUtil.create("no oauth-config found (" + getPortalUrl() + "), but must be present when portal is iwa authenticated"));
			}
			
			// add portal token authority
			t.recordStep("add portal-token-authority");
			ret.add(authServer);
			
			// The list passed to recordResult is returned as the result, and getAuthorities
			// returns that same list on every call.
			return t.recordResult(ret);
		}
	}

	
	@Override
	public List<TokenAuthority> getAuthorities()
	{
		return authorities;
	}
}
