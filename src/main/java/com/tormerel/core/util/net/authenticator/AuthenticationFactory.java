/*
 * Static factory for NTLM site actions: one built from a host address, user and domain, and one
 * trusted or untrusted site for a host name without preset credentials.
 */
package com.tormerel.core.util.net.authenticator;

import com.tormerel.core.util.logging.scope.TimedAction;

import java.net.InetAddress;
import java.util.Optional;

public final class AuthenticationFactory {
	private AuthenticationFactory() {

	}

	public static SiteAction createAuthentication( InetAddress host, String user, String domain ) {
		return new NtlmSiteAuthentication( host, user, domain );
	}

	public static Optional<NtlmTrustedSite> createSiteAuthentication( ENtlmTrust trust, String host, TimedAction timer ) {
		// Passes Optional.empty(), so the site starts without credentials; the result itself may
		// be empty.
		return NtlmSites.createSite( trust, host, Optional.empty(), timer );
	}
}
