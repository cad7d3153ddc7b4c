/*
 * NTLM trust callback that decides, per URL, whether a site is trusted. A default trust comes from
 * the jdk.http.ntlm.transparentAuth network property, read in a privileged block. Sites added
 * later override that default for the hosts they apply to, and an untrusted result is logged at
 * info level.
 */
package com.tormerel.core.util.net.authenticator;

import com.tormerel.core.util.logging.Logs;

import java.net.URL;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import sun.net.NetProperties;
import sun.net.www.protocol.http.ntlm.NTLMAuthenticationCallback;

public class NtlmTrustCallback extends NTLMAuthenticationCallback {
	private final ENtlmTrust trust;
	private final Set<NtlmTrustedSite> sites = new HashSet<>();

	public NtlmTrustCallback() {
		// Read in doPrivileged, so the property lookup runs with this class's permissions when a
		// security manager is active.
		this.trust = parseTrust( AccessController.doPrivileged( new PrivilegedAction<String>() {
			public String readTransparentAuthProperty() {
				return NetProperties.get( "jdk.http.ntlm.transparentAuth" );
			}
			@Override
			public String run() {
				return readTransparentAuthProperty();
			}
		} ) );
	}

	public ENtlmTrust getTrust() {
		return trust;
	}

	public List<String> getSitesByTrust( ENtlmTrust trust ) {
		// Returns only host names, one per matching site, and keeps duplicates.
		return sites.stream()
				.filter( site -> site.getTrust() == trust )
				.map( NtlmTrustedSite::getUrl )
				.map( URL::getHost )
				.collect( Collectors.toList() );
	}

	protected static ENtlmTrust parseTrust( String value ) {
		// Only "allHosts", in any case, gives TRUSTED; null or any other value gives UNTRUSTED.
		return ("allHosts".equalsIgnoreCase( value )) ? ENtlmTrust.TRUSTED : ENtlmTrust.UNTRUSTED;
	}

	public void addSite( NtlmTrustedSite site ) {
		this.sites.add( site );
	}

	public Optional<ENtlmTrust> findTrust( URL url ) {
		// Returns the trust of the first site whose isApplicable accepts the URL's host, or empty
		// when no site does.
		return sites.stream()
				.filter( site -> site.isApplicable( url.getHost() ) )
				.findFirst()
				.map( NtlmTrustedSite::getTrust );
	}

	public boolean isTrustedSite( URL url ) {
		// Falls back to the trust taken from the property when no site applies.
		final ENtlmTrust siteTrust = findTrust( url ).orElseGet( () -> trust );
		if( ! siteTrust.isTrusted() ) {
			Logs.AUTHORIZATION.info( String.format( "iwa :: identify spoofing for untrusted site '%s'", url ) );
		}
		return siteTrust.isTrusted();
	}
}
