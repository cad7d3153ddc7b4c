/*
 * Per-host helper for integrated Windows authentication that collects credentials by scheme. On
 * construction it creates a trusted NTLM site for the host, registers it as a JVM-wide site action
 * and copies the site's credentials into a map keyed by scheme. checkUrl then issues one GET for
 * each distinct URL on that host and ignores failures, while storeCredentials writes to the timer
 * of the check in progress. getCredentials returns a stored credential whose scheme NtlmSites
 * supports.
 */
package com.tormerel.core.util.net.authenticator;

import com.tormerel.core.security.credentials.Credentials;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.core.util.net.request.AbstractUrlRequest;
import com.tormerel.core.util.net.response.AUrlResponse;
import com.tormerel.core.util.net.url.ConnectionConfig;
import com.tormerel.core.util.net.url.ConnectorType;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

public class IwaHelper implements CredentialsSource {
	private final String host;
	/**
	 * Full URLs already requested, so each one is fetched at most once per helper.
	 */
	private final Set<String> checkedPaths;
	/**
	 * Credentials given at construction, which the registry compares against; kept separate from
	 * the ones collected per scheme.
	 */
	private final Optional<Credentials> credentials;
	private final Map<String, Credentials> credentialsByScheme;

	/**
	 * Set only while checkPath runs and cleared at its end, so storeCredentials logs only during a
	 * check.
	 */
	private TimedAction logger;

	IwaHelper(String host, Optional<Credentials> credentials, TimedAction timer) {
		this.host = host;
		this.checkedPaths = new HashSet<>();
		this.credentials = credentials;
		this.credentialsByScheme = new HashMap<>();

		NtlmSites.createSite( ENtlmTrust.TRUSTED, this.host, credentials, timer )
				.ifPresent( this::addSite );
	}

	public Optional<String> matchPath(String url) {
		// Compares the host URLs of the given URL and of this helper's host, ignoring case, and on
		// a match returns the given URL's path.
		if( com.tormerel.core.util.net.url.UrlUtil.getHostUrl(url).equalsIgnoreCase( com.tormerel.core.util.net.url.UrlUtil.getHostUrl(host) ) ) {
			return Optional.of( com.tormerel.core.util.net.url.UrlUtil.getUrlPath(url) );
		}
		else {
			return Optional.empty();
		}
	}

	Optional<Credentials> getCredentials2() {
		return credentials;
	}

	protected void checkUrl(String url, TimedAction timer) {
		matchPath(url).ifPresent( path -> checkPath(path, timer) );
	}

	protected void checkPath(String path, TimedAction timer) {
		this.logger = timer;

		/*
		 * URLs that were already checked are skipped
		 */
		final String fullUrl = String.format( "%s%s", com.tormerel.core.util.net.url.UrlUtil.getHostUrl(host), path );
		// The URL is marked as checked before the request runs, so a failed request is not retried
		// later.
		if( ! checkedPaths.contains(fullUrl) ) {
			checkedPaths.add( fullUrl );

			logger.addMessage("before checking (helper: " + this + ", url: " + fullUrl + ") ... ");
			try {
				// An anonymous request fixed to a GET in the external short connection mode; its
				// response is not used.
				new AbstractUrlRequest( fullUrl, AUrlResponse.RESPONSE_TYPE.ANY ) {
					@Override
					public ConnectionConfig getConnectionConfig() {
						return ConnectionConfig.of(ConnectorType.CONNECTOR_GET, com.tormerel.core.util.net.url.ConnectionMode.EXTERNAL_SHORT);
					}
				}.execute();
			}
			catch( Exception e1 ) {
				// A failure is logged, the timer is raised to info level, and the check counts as
				// done.
				logger.addMessage("failed to check (message: " + e1.getMessage() + " ... ");
				logger.setInfoLevel();
				// continue operation
			}
			logger.addMessage("after checking (helper: " + this + ") ... ");
		}
		else {
			logger.addMessage("skipping redundant check (url: " + fullUrl + ") ... ");
		}

		this.logger = null;
	}

	protected void storeCredentials( String scheme, Credentials credential ) {
		// A later callback for the same scheme replaces the earlier credentials.
		this.credentialsByScheme.put( scheme, credential );
		if( logger != null ) {
			logger.addMessage("credentials callback (scheme: " + scheme + ", credentials: " + credential + ") ... ");
		}
	}

	@Override
	public Optional<Credentials> getCredentials() {
		// Returns the credentials of the first supported scheme in HashMap key order, or empty
		// when none is stored.
		return credentialsByScheme.keySet()
				.stream()
				.filter( NtlmSites::isSupportedScheme )
				.map( credentialsByScheme::get )
				.findFirst();
	}

	protected void addSite( NtlmTrustedSite site ) {
		// Registering lets the site answer JDK password prompts for the hosts it accepts; after
		// that, its current credentials are copied in by scheme.
		AuthenticatorRegistry.register( site );
		site.forEachCredentials( this::storeCredentials );
	}

	@Override
	public String toString() {
		return String.format( "%s [host: %s, credentialsByScheme: %s, checkedPaths: %s]",
				getClass().getSimpleName(), com.tormerel.core.util.net.url.UrlUtil.getHostUrl(host), credentialsByScheme, checkedPaths );
	}
}
