/*
 * A portal that needs no IWA credentials resolves into this: its token authorities are computed
 * once in the constructor from the portal service URL and an optional OAuth configuration. The
 * identity is ARCGIS_ONLINE for trusted domains and ARCGIS_PORTAL_ANON otherwise.
 */
package com.tormerel.functions.geoserver.agsrest.aaa.authentication.resolvers;

import com.tormerel.core.config.appli.AUTHENTICATION_OAUTH_2_Config;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.authority.TokenAuthority;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.authority.impl.TokenProviderFactory;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.diagnostics.Tracer;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.diagnostics.trace.Tracing;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.hosttype.ArcGisHostType;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.oauth.OauthConfigLookup;
import com.tormerel.functions.geoserver.agsrest.host.HostUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public class PortalNativeResolver extends AbstractAuthResolver 
{
	private final List<TokenAuthority> authorities;
	private final ArcGisHostType authType;
	
	
	PortalNativeResolver(String host, String portalServiceUrl)
	{
		super(host);
		// evaluateAuthorities runs before authType is assigned, so nothing it calls may depend on
		// getIdentity returning a value.
		this.authorities = evaluateAuthorities(portalServiceUrl);
		this.authType = HostUtils.isTrustedDomain(host) ? ArcGisHostType.ARCGIS_ONLINE : ArcGisHostType.ARCGIS_PORTAL_ANON;
	}

	
	@Override
	public ArcGisHostType getIdentity()
	{
		return authType;
	}


	protected final List<TokenAuthority> evaluateAuthorities(String portalServiceUrl)
	{
		try(Tracer t = Tracing.beginOptionalTrace("evaluate token authorities"))
		{
			t.recordStep("arcgis server is federated");
			// The list is built in a fixed order: the OAuth provider first when a config matches
			// getPortalUrl, then the anonymous portal provider. This gives one or two entries, and
			// the portal provider is always present.
			List<TokenAuthority> ret = new ArrayList<TokenAuthority>();
			
			// add oauth token authority if config exists
			t.recordStep("portal is native authenticated, looking for oauth-config (" + getPortalUrl() + ")");
			Optional<AUTHENTICATION_OAUTH_2_Config> of = OauthConfigLookup.findByAuthServiceUrl(getPortalUrl());
			if (of.isPresent())
			{
				t.recordStep("oauth config was found, add oauth token-authority");
				ret.add(TokenProviderFactory.createOAuthProvider(of.get()));
			}
			else
			{
				// A missing OAuth config is only traced, not treated as an error; the portal
				// provider alone is returned.
				t.recordStep("oauth config was not found (" + getPortalUrl() + ")");
			}
			
			// add portal token authority
			t.recordStep("add portal-token-authority");
			ret.add(TokenProviderFactory.createAnonymousProvider(portalServiceUrl));
			
			// The list passed to recordResult is returned as the result, and getAuthorities hands
			// out that same list.
			return t.recordResult(ret);
		}
	}
	
	@Override
	public List<TokenAuthority> getAuthorities()
	{
		return authorities;
	}
}
