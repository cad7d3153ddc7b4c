/*
 * Resolves a token holder to the configured user whose authority URL matches one of the holder's
 * group names. The publisher list is read once from the application configuration when the
 * singleton is created.
 */
package com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.support;

import com.google.inject.Singleton;
import com.tormerel.core.application.DefaultApplicationConfiguration;
import com.tormerel.core.config.appli.PUBLISHERS_Config;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.authority.TokenHolder;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.AuthUser;

import java.util.List;
import java.util.Optional;

@Singleton
public class ConfigUserResolver implements UserResolver {

	/**
	 * Loaded at construction; later configuration changes are not seen by this instance.
	 */
	private final List<AuthUser> publishers = AuthUsers.fromConfig(DefaultApplicationConfiguration.getInstance().findConfig(PUBLISHERS_Config.class));

	/**
	 * Returns the first user in list order whose normalized authority matches the server.
	 */
	protected synchronized Optional<AuthUser> findByServer(String server) {
		return publishers
			.stream()
			.filter(c -> c.matchesAuthority(server))
			.findFirst();
	}

	/**
	 * Group names are tried in their order; the first one with a matching user wins, and empty is
	 * returned when none match.
	 */
	@Override
	public Optional<AuthUser> resolve(TokenHolder<?> token) {
		return token
			.getGroupNames()
			.stream()
			.map(this::findByServer)
            .filter(Optional::isPresent)
			.map(Optional::get)
			.findFirst();
	}
}
