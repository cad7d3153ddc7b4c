/*
 * The fallback resolver for hosts whose authentication could not be determined. It carries the
 * host name and an identity but never offers a token authority.
 */
package com.tormerel.functions.geoserver.agsrest.aaa.authentication.resolvers;

import com.tormerel.functions.geoserver.agsrest.aaa.authentication.authority.ApplicationAuthority;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.authority.TokenAuthority;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.hosttype.ArcGisHostType;
import com.tormerel.functions.geoserver.agsrest.host.HostUtils;

import java.util.Collections;
import java.util.List;
import java.util.Optional;

/**
 * Used when the authentication of a host could not be resolved; provides no token authorities.
 */
public class UnknownResolver implements ApplicationAuthority
{
	private final String host;
	private final ArcGisHostType authType;
	
	public UnknownResolver(String host)
	{
		// A trusted-domain host still reports ARCGIS_ONLINE here, even though getAuthorities is
		// always empty.
		this.authType = HostUtils.isTrustedDomain(host) ? ArcGisHostType.ARCGIS_ONLINE : ArcGisHostType.UNKNOWN;
		this.host = host;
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

	@Override
	public ArcGisHostType getIdentity()
	{
		return authType;
	}

	@Override
	public List<TokenAuthority> getAuthorities()
	{
		// Collections.emptyList is immutable, so callers cannot add authorities to an unknown
		// host.
		return Collections.emptyList();
	}	
}
