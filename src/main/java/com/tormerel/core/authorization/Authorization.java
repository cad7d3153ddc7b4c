package com.tormerel.core.authorization;

import com.tormerel.core.application.ApplicationConfiguration;
import com.tormerel.core.application.DefaultApplicationConfiguration;
import com.tormerel.core.authorization.openid.client.ClientSettings;
import com.tormerel.core.config.appli.AUTHENTICATION_OAUTH_2_Config;

import java.util.Optional;

/**
 * Application-wide authorization settings, read from the current application configuration on
 * every call (so a reloaded configuration applies at once).
 */
public final class Authorization {

	private static final Authorization INSTANCE = new Authorization();

	private Authorization() {
	}

	public static Authorization getInstance() {
		return INSTANCE;
	}

	/**
	 * The OAuth client of the application (AUTHENTICATION_OAUTH_2 / Oauth_Client_Id); empty when
	 * no OAuth authentication or no client id is configured.
	 */
	public Optional<ClientSettings> getClientSettings() {
		ApplicationConfiguration configuration = DefaultApplicationConfiguration.getInstance();
		if (configuration == null) {
			return Optional.empty();
		}
		AUTHENTICATION_OAUTH_2_Config oauth = configuration.findConfig(AUTHENTICATION_OAUTH_2_Config.class);
		if (oauth == null || oauth.getOauth_Client_Id() == null || oauth.getOauth_Client_Id().trim().isEmpty()) {
			return Optional.empty();
		}
		return Optional.of(new ClientSettings(oauth.getOauth_Client_Id().trim()));
	}
}
