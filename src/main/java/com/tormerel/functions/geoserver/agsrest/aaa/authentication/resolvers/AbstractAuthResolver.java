/*
 * Portal-backed resolvers share this base, which keeps the portal URL passed in by a subclass and
 * turns the resolver into a ResolvedAuthentication for one requesting host. createAuthority calls
 * findAuthority twice, once for a ProviderAuthority and once for an OAuthAuthority, and derives at
 * most one token authority from each. Subclasses supply the identity and the authority list that
 * findAuthority and getIdentity work from.
 */
package com.tormerel.functions.geoserver.agsrest.aaa.authentication.resolvers;

import com.tormerel.functions.geoserver.agsrest.aaa.authentication.authority.ApplicationAuthority;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.authority.OAuthAuthority;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.authority.ProviderAuthority;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.authority.TokenAuthority;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.authority.UserAuthority;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.authority.impl.TokenProviderFactory;
import com.tormerel.functions.geoserver.agsrest.host.RestHost;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

// all resolvers that work against portal instances have the same syntax to resolve authorities
abstract class AbstractAuthResolver implements UserAuthority
{
	private final String serviceUrl;
	
	AbstractAuthResolver(String serviceUrl)
	{
		this.serviceUrl = serviceUrl;
	}
	
	@Override
	public ApplicationAuthority createAuthority(RestHost auth)
	{
		// The order of the two lookups fixes the list order: the federated provider comes first
		// and the stored OAuth provider second. Either may be absent, so the list holds zero, one
		// or two entries.
		List<TokenAuthority> tokenAuthorities = new ArrayList<TokenAuthority>();
		
		// federated provider for the source name, if we have a ProviderAuthority
		findAuthority(ProviderAuthority.class)
			.map( pa -> TokenProviderFactory.createFederatedProviderFor(pa, auth.getSourceName()))
			.ifPresent(tokenAuthorities::add);
		
		// stored oauth provider, if we have an OAuthAuthority
		findAuthority(OAuthAuthority.class)
			.map(TokenProviderFactory::createOAuthStoredProvider)
			.ifPresent(tokenAuthorities::add);
		
		// The result is tagged with the requesting host's source name, not the portal URL held
		// here. Its getSystemUrl is always empty, unlike this resolver's.
		return new ResolvedAuthentication(getIdentity(), auth.getSourceName(), tokenAuthorities);
	}
	
	@Override
	public final Optional<String> getSystemUrl()
	{
		// Optional.of throws NullPointerException on a null serviceUrl, so every subclass must
		// pass a non-null URL to the constructor.
		return Optional.of(this.serviceUrl);
	}
}
