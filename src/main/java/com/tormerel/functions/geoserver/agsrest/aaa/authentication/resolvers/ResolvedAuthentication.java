/*
 * An immutable holder of a host's identity, source name and token authorities, produced by
 * createAuthority and copy. Its getSystemUrl is always empty.
 */
package com.tormerel.functions.geoserver.agsrest.aaa.authentication.resolvers;

import com.tormerel.functions.geoserver.agsrest.aaa.authentication.authority.ApplicationAuthority;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.authority.TokenAuthority;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.hosttype.ArcGisHostType;

import java.util.List;
import java.util.Optional;

/**
 * 
 * Preserves known authentication information for a host to support token generation.
 * 
 */
public class ResolvedAuthentication implements ApplicationAuthority
{
	private final ArcGisHostType authType;
	private final String host;
	private final List<TokenAuthority> authorities;
	
	/**
	 * The authorities list is stored by reference, so later changes to the caller's list show
	 * through getAuthorities.
	 */
	ResolvedAuthentication(ArcGisHostType authType, String host, List<TokenAuthority> authorities)
	{
		this.authType = authType;
		this.host = host;
		this.authorities = authorities;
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
		return authorities;
	}

	@Override
	public Optional<String> getSystemUrl()
	{
		// Empty even when the holder was built from a portal resolver that reports a system URL,
		// because that URL is not carried over.
		return Optional.empty();
	}
}
