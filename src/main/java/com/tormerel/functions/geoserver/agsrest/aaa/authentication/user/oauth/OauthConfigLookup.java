package com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.oauth;

import com.tormerel.core.application.DefaultApplicationConfiguration;
import com.tormerel.core.config.appli.AUTHENTICATION_OAUTH_2_Config;
import com.tormerel.core.config.appli.OAUTH_AUTHENTICATIONS_Config;
import com.tormerel.functions.geoserver.agsrest.portal.SharingUrls;

import java.util.Optional;

import org.apache.commons.lang3.StringUtils;

public class OauthConfigLookup
{
	private OauthConfigLookup()
	{
	}

	/**
	 * Performs a lookup of an oauth token authority by configuration value for authorization url.
	 *
	 * @param authorizationUrl
	 *            the url to search
	 * @return matching configuration item
	 */
	public static Optional<AUTHENTICATION_OAUTH_2_Config> findByAuthServiceUrl(String authorizationUrl)
	{
		final OAUTH_AUTHENTICATIONS_Config oauthAuthServices = DefaultApplicationConfiguration.getCurrent()
				.findConfig(OAUTH_AUTHENTICATIONS_Config.class);
		// A missing OAuth configuration or a blank url yields an empty result, not an exception.
		if (oauthAuthServices != null && !StringUtils.isBlank(authorizationUrl))
		{
			// The first configured entry that matches wins, so configuration order decides between
			// duplicates.
			return oauthAuthServices.getAUTHENTICATION_OAUTH_2S().stream()
					.filter(i -> matchesAuthServiceUrl(i, authorizationUrl)).findFirst();
		}
		return Optional.empty();
	}

	/**
	 * Performs a lookup of an oauth token authority by configuration value for the related token service url.
	 *
	 * @param tokenServiceUrl
	 *            the token url to search
	 * @return the configuration item matching the token service url
	 */
	public static Optional<AUTHENTICATION_OAUTH_2_Config> findByTokenServiceUrl(String tokenServiceUrl)
	{
		final OAUTH_AUTHENTICATIONS_Config oauthAuthServices = DefaultApplicationConfiguration.getCurrent()
				.findConfig(OAUTH_AUTHENTICATIONS_Config.class);
		if (oauthAuthServices != null && !StringUtils.isBlank(tokenServiceUrl))
		{
			return oauthAuthServices.getAUTHENTICATION_OAUTH_2S().stream()
					.filter(i -> matchesTokenServiceUrl(i, tokenServiceUrl)).findFirst();
		}
		return Optional.empty();
	}

	/**
	 * The query is compared with the sharing url derived from the config, not with the raw auth
	 * service url, ignoring case.
	 */
	protected static boolean matchesAuthServiceUrl(AUTHENTICATION_OAUTH_2_Config config, String authServiceUrl)
	{
		// Entries without an auth service url never match, even if a sharing url could be derived.
		if (StringUtils.isBlank(config.getOauth_Auth_Service_Url()))
		{
			return false;
		}
		final String sharingUrl = SharingUrls.toSharingUrl(config);
		return sharingUrl.equalsIgnoreCase(authServiceUrl);
	}

	private static boolean matchesTokenServiceUrl(AUTHENTICATION_OAUTH_2_Config config, String tokenServiceUrl)
	{
		if (StringUtils.isBlank(config.getOauth_Token_Service_Url()))
		{
			return false;
		}
		final String tokenUrl = config.getOauth_Token_Service_Url();
		// Compared ignoring case with no normalization, so a trailing slash or another scheme
		// causes a mismatch.
		return tokenUrl.equalsIgnoreCase(tokenServiceUrl);
	}
}
