package com.tormerel.core.authorization.openid.client;

import com.tormerel.core.authorization.session.SessionUser;

import java.util.Optional;

/**
 * Finds the OpenID client id to send for a user.
 */
public final class ClientIdResolver {

	private ClientIdResolver() {
	}

	/**
	 * Logins carry no client id of their own, so the configured one is used: empty only when none
	 * is configured (null or blank).
	 */
	public static Optional<String> resolve(SessionUser user, String configuredClientId) {
		if (configuredClientId == null || configuredClientId.trim().isEmpty()) {
			return Optional.empty();
		}
		return Optional.of(configuredClientId);
	}
}
