/*
 * A host that reported a token-services URL but no owning portal resolves into this. At
 * construction it computes a single token authority for that URL, and picks ARCGIS_ONLINE for
 * trusted domains or SERVER_STANDARD_ANON otherwise.
 */
package com.tormerel.functions.geoserver.agsrest.aaa.authentication.resolvers;

import com.tormerel.functions.geoserver.agsrest.aaa.authentication.authority.ApplicationAuthority;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.authority.TokenAuthority;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.authority.impl.TokenProviderFactory;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.diagnostics.Tracer;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.diagnostics.trace.Tracing;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.hosttype.ArcGisHostType;
import com.tormerel.functions.geoserver.agsrest.host.HostUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

/**
 * Server is not federated, but a token-service-url was resolved.
 */
public class ServerStandardResolver implements ApplicationAuthority
{
	private final String host;
	private final String tokenServiceUrl;
	private final List<TokenAuthority> authorities;
	private final ArcGisHostType authType;
	
	ServerStandardResolver(String host, String tokenServiceUrl)
	{
		this.host = host;
		this.tokenServiceUrl = tokenServiceUrl;
		// tokenServiceUrl is assigned before evaluateAuthorities because the provider is created
		// from it; authType is set afterwards, so evaluation must not rely on getIdentity.
		this.authorities = evaluateAuthorities();
		this.authType = HostUtils.isTrustedDomain(this.host) ? ArcGisHostType.ARCGIS_ONLINE : ArcGisHostType.SERVER_STANDARD_ANON;
	}
	
	
	@Override
	public Optional<String> getSystemUrl()
	{
		// Empty because a non-federated server has no owning system, unlike the portal resolvers.
		return Optional.empty();
	}
	
	
	@Override
	public String getSourceName()
	{
		return host;
	}
	
	
	protected final List<TokenAuthority> evaluateAuthorities()
	{
		try(Tracer t = Tracing.beginOptionalTrace("evaluate token authorities"))
		{
			List<TokenAuthority> ret = new ArrayList<TokenAuthority>();
			
			t.recordStep("token-service-url is present");
			
			t.recordStep("arcgis server is not federated, add standard-arcgis-server token authority");
			// Always exactly one entry: a provider bound to the token-services URL that resolve or
			// resolveLegacy obtained.
			ret.add(TokenProviderFactory.createFederatedProvider(tokenServiceUrl));
			
			return t.recordResult(ret);
		}
	}
	
	@Override
	public ArcGisHostType getIdentity()
	{
		return authType;
	}
	
	@Override
	public List<TokenAuthority> getAuthorities()
	{
		// The same list built in the constructor is returned on every call.
		return authorities;
	}
}
