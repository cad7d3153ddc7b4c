/*
 * A host that has no token-services URL but has IWA credentials from its info endpoint resolves
 * into this. At construction it builds one token authority from those credentials, and its
 * identity is always SERVER_STANDARD_NTLM.
 */
package com.tormerel.functions.geoserver.agsrest.aaa.authentication.resolvers;

import com.tormerel.core.security.credentials.Credentials;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.authority.ApplicationAuthority;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.authority.TokenAuthority;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.authority.impl.TokenProviderFactory;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.diagnostics.Tracer;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.diagnostics.trace.Tracing;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.hosttype.ArcGisHostType;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

/**
 * Used when no token-service-url is present, but iwa credentials are available for the host.
 */
public class WebTierResolver implements ApplicationAuthority
{
	private final String host;
	private final Credentials iwaCredentials;
	private final List<TokenAuthority> authorities;
	
	WebTierResolver(String host, Credentials iwaCredentials)
	{
		this.host = host;
		this.iwaCredentials = iwaCredentials;
		// evaluateAuthorities reads iwaCredentials, so the credentials must be assigned first; the
		// host is not used in the evaluation.
		this.authorities = evaluateAuthorities();
	}
	
	
	@Override
	public Optional<String> getSystemUrl()
	{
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
			
			// no token-service-url, host is iwa authenticated, add web-tier token authority
			t.recordStep("token-service-url is not present, host is iwa authenticated, add web-tier token authority");
			// Always one entry, created from the credentials alone with no URL; the host name
			// plays no part in the provider.
			ret.add(TokenProviderFactory.createPortalFederatedProvider(iwaCredentials));
			
			return t.recordResult(ret);
		}
	}
	
	@Override
	public ArcGisHostType getIdentity()
	{
		return ArcGisHostType.SERVER_STANDARD_NTLM;
	}

	@Override
	public List<TokenAuthority> getAuthorities()
	{
		// The same list built in the constructor is returned on every call.
		return authorities;
	}
}
