/*
 * Chooses an authority implementation for a REST host by probing what its info endpoint reports.
 * resolve loads ServerInfo: a token services url with an owning system url hands off to that
 * system's portal, a token services url alone yields ServerStandardResolver, endpoint credentials
 * alone yield WebTierResolver, and anything else yields UnknownResolver. A failed load is degraded
 * to UnknownResolver, or rethrown when RestartChecks says to stop, or retried once through the
 * UrlServerInfo call before giving up. fromServer makes the matching NTLM or native choice for a
 * portal, and copy rebuilds any authority as a ResolvedAuthentication.
 */
package com.tormerel.functions.geoserver.agsrest.aaa.authentication.resolvers;

import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.security.credentials.Credentials;
import com.tormerel.core.util.ErrorUtil;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.application.lifecycle.restart.RestartChecks;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.authority.ApplicationAuthority;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.authority.UserAuthority;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.tokenserver.TokenServerConnection;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.tokenserver.TokenServerInfo;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.oauth.OauthConfigLookup;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.support.UserDirectory;
import com.tormerel.functions.geoserver.agsrest.host.RestHost;
import com.tormerel.functions.geoserver.agsrest.info.InfoEndpoint;
import com.tormerel.functions.geoserver.agsrest.info.ServerInfo;
import com.tormerel.functions.geoserver.agsrest.info.UrlServerInfo;
import com.tormerel.functions.geoserver.agsrest.operation.exception.AgsRestException;
import com.tormerel.functions.geoserver.agsrest.operation.exception.TokenGenerationException;
import com.tormerel.functions.geoserver.agsrest.portal.PortalCache;
import com.tormerel.functions.geoserver.agsrest.portal.PortalHolder;

import java.util.Optional;

/**
 * Entry point to resolve authentication mechanisms of a host passed as <b>sourceName</b> (or service-url). 
 */
public class AuthResolverFactory
{
	private AuthResolverFactory()
	{
		// hidden
	}
	
	/**
	 * Whatever concrete type other has, the result is a ResolvedAuthentication holding its
	 * identity, source name and authorities.
	 */
	public static ApplicationAuthority copy(ApplicationAuthority other)
	{
		return new ResolvedAuthentication(other.getIdentity(), other.getSourceName(), other.getAuthorities());
	}
	
	public static UserAuthority fromServer(PortalCache portal)
	{
		// if credentials are available for the portal service url, the portal is iwa authenticated
		Optional<Credentials> serverNtlmCred = (new TokenServerConnection(new TokenServerInfo(portal.getServiceUrl()),
				portal.getConnectionSettings())).getCredentials();
		// An empty Optional selects the native resolver, which is given only the portal url and
		// service url.
		if (serverNtlmCred.isPresent())
		{
			return new PortalNtlmResolver(portal.getUrl(), portal.getServiceUrl(), serverNtlmCred.get());
		}
		return new PortalNativeResolver(portal.getUrl(), portal.getServiceUrl());
	}
	
	// main entry point to resolve authentication type of 'host' (normally a service url)
	public static ApplicationAuthority resolve(RestHost host)
	{
		try
		{
			InfoEndpoint nted = new InfoEndpoint(host.getSourceName());
			// Read here but used only when the loaded info reports no token services url.
			Optional<Credentials> nt = nted.getCredentials();
			ServerInfo ied = new ServerInfo(nted);
			ied.load();
			// A token services url takes precedence over endpoint credentials, so a host reporting
			// both never gets the web-tier resolver.
			if (ied.getTokenServicesUrl() != null)
			{
				// always prefer portal over server resolving
				if (ied.getOwningSystemUrl() != null)
				{
					// The owning system url is registered against this host's source name before
					// the portal is reached, so the entry stays even if the portal lookup or
					// resolution throws.
					InjectorHolder.getInjector().getInstance(UserDirectory.class).addUser(ied.getOwningSystemUrl(), host.getSourceName());
					
					// The portal's own result is returned as is, so portal-backed hosts never
					// reach the server-level resolvers below.
					return PortalHolder.updateNote(ied.getOwningSystemUrl()).getPortal()
								.resolveAuthentication(host);
				}
				else
				{
					return new ServerStandardResolver(host.getSourceName(), ied.getTokenServicesUrl());
				}
			}
			else if (nt.isPresent())
			{
				return new WebTierResolver(host.getSourceName(), nt.get());
			}
			else
			{
				return new UnknownResolver(host.getSourceName());	
			}
		}
		catch(TokenGenerationException tge)
		{
			// A token failure is reported and the host becomes unknown without trying the fallback
			// call.
			ErrorUtil.handleThrowable((Throwable) tge);
			return new UnknownResolver(host.getSourceName());
		}
		catch (AgsRestException age)
		{
			// if the host has an oauth configuration, treat it as unknown
			if (hasOAuthConfig(host.getSourceName()))
			{
				// This check runs before the restart check, so a restart trigger from a host with
				// an oauth configuration is swallowed here.
				ErrorUtil.handleThrowable((Throwable) age);
				return new UnknownResolver(host.getSourceName());
			}
			
			// preserve the trigger for a restart
			if (RestartChecks.shouldStop(age))
			{
				throw age;
			}
			
			// fall back to the legacy info call
			return resolveWithFallback(host, age);
		}
	}
	
	
	/**
	 * Given the first exception from resolve, not the fallback's, so the log shows the original
	 * rest info failure.
	 */
	private static void logFailure(String sourceName, AgsRestException age)
	{
		ThrowableUtil.logError(Logs.GEOSERVER, "failed to get rest info (" + sourceName + ")", age);
	}
	
	
	/**
	 * resolve passes the host's source name here; the lookup counts any match as an oauth
	 * configuration.
	 */
	private static boolean hasOAuthConfig(String tokenServiceUrl)
	{
		return OauthConfigLookup.findByTokenServiceUrl(tokenServiceUrl).isPresent();
	}
	
	
	private static ApplicationAuthority resolveWithFallback(RestHost host, AgsRestException age)
	{
		try
		{
			return resolveLegacy(host);
		}
		catch (AgsRestException age2)
		{
			// preserve the trigger for a restart
			if (RestartChecks.shouldStop(age2))
			{
				throw age2;
			}
			
			// The fallback's own error is always reported, while the first error is logged only
			// for enabled hosts.
			ErrorUtil.handleThrowable((Throwable) age2);
			
			// only log the rest info error if the host is enabled
			if (host.isEnabled())
			{
				logFailure(host.getSourceName(), age);
			}
			return new UnknownResolver(host.getSourceName());
		}
	}

	
	private static ApplicationAuthority resolveLegacy(RestHost host)
	{
		try
		{
			// UrlServerInfo performs the older info call; a missing token services url is treated
			// as unknown rather than as a web tier.
			ServerInfo lied = new UrlServerInfo(host.getSourceName());
			lied.load();
			if (lied.getTokenServicesUrl() != null)
			{
				return new ServerStandardResolver(host.getSourceName(), lied.getTokenServicesUrl());
			}
			else
			{
				return new UnknownResolver(host.getSourceName());
			}
		}
		catch (AgsRestException age)
		{
			// The wrap message carries the source name so a failure here can be told apart from
			// the first attempt's.
			throw ThrowableUtil.wrap("failed to get rest info using call compatible with version 9.3.1 ("
					+ host.getSourceName() + ")", age);
		}
	}
}
