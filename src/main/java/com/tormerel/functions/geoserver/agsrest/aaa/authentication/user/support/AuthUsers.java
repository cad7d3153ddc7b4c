/*
 * Builds the configured users from the publisher configuration and provides the URL and identifier
 * helpers they share. fromConfig walks each server publisher, keeps those with server, user name
 * and password all set, and adds the ArcGIS Online publisher last when present. logConflicts
 * reports when several users match one token holder.
 */
package com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.support;

import com.tormerel.core.config.appli.PUBLISHERS_Config;
import com.tormerel.core.config.appli.PUBLISHER_ARCGIS_ONLINE_Config;
import com.tormerel.core.config.appli.PUBLISHER_Config;
import com.tormerel.core.security.credentials.Credentials;
import com.tormerel.core.security.credentials.PasswordCredentials;
import com.tormerel.core.security.credentials.encrypted.Passwords;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.authority.TokenHolder;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.AuthUser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

import org.apache.commons.lang3.StringUtils;

public class AuthUsers {
	private AuthUsers() {
	}

	/**
	 * A missing configuration yields an empty, immutable list rather than a failure.
	 */
	public static List<AuthUser> fromConfig(PUBLISHERS_Config publishersConfig) {
		if (publishersConfig == null) {
			return Collections.emptyList();
		}
		return collectFromConfig(publishersConfig);
	}

	private static List<AuthUser> collectFromConfig(PUBLISHERS_Config publishersConfig) {
		final List<AuthUser> result = new ArrayList<>();

		// Server publishers come first in configuration order and the online user last, so
		// resolvers taking the first match prefer server entries.
		for (PUBLISHER_Config publisher : publishersConfig.getPUBLISHERS()) {
			fromPublisher(publisher).ifPresent(result::add);
		}
		Optional
			.ofNullable(publishersConfig.getPUBLISHER_ARCGIS_ONLINE())
			.map(AuthUsers::fromArcGisOnline)
			.ifPresent(result::add);
		return result;
	}

	static Optional<AuthUser> fromPublisher(PUBLISHER_Config publisher) {
		// All three of server, user name and password must be non-blank; otherwise the publisher
		// is skipped with a warning.
		if (StringUtils.isNoneBlank(publisher.getServer(), publisher.getUsername(), publisher.getPwd())) {
			final String authorityUrl = normalizeUrl(publisher.getServer());
			// The internal URL is normalized only when set; null stays null and becomes an empty
			// associated login.
			final String internalUrl = publisher.getServer_Intern() != null ? normalizeUrl(publisher.getServer_Intern()) : null;
            final Credentials credentials = new PasswordCredentials(publisher.getUsername(), Passwords.of(publisher.getPwd()));
			return Optional.of(new ServerUser(authorityUrl, internalUrl, credentials));
		} else {
			// The password is logged only as one asterisk per character, e.g. a four-character
			// password becomes "****"; a null password gives an empty mask.
			final StringBuilder pwd = new StringBuilder();
			if (publisher.getPwd() != null) {
				for (int i = 0; i < publisher.getPwd().length(); i++) {
					pwd.append("*");
				}
			}
			Logs.CONFIG.warn("ignoring configured PUBLISHER because one or more of server:" + publisher.getServer() + ", username: " + publisher.getUsername() + " , password: " + pwd.toString() + " are not configured with a valid value");
			return Optional.empty();
		}
	}

	static AuthUser fromArcGisOnline(PUBLISHER_ARCGIS_ONLINE_Config publisher) {
		// No blank check here, unlike fromPublisher; the values are passed as configured.
		final Credentials credentials = new PasswordCredentials(publisher.getUsername(), Passwords.of(publisher.getPwd()));
		return new ArcGisOnlineUser(credentials);
	}

	/**
	 * Does nothing for zero or one user; otherwise it logs that the first is used and each later
	 * one is ignored, all labelled with the token holder.
	 */
	public static void logConflicts(TokenHolder<?> token, List<AuthUser> users) {
		if (users.size() > 1) {
			final StringBuilder msg = new StringBuilder();
			msg.append(
                    String.format("found more than one possible PUBLISHER configuration for a single arcgis-host (%s)%n", token)
			);
			msg.append(String.format("----------------------------------------------------------------------------------------------------------------%n"));
			final AuthUser first = users.get(0);
			msg.append(
                    String.format("using first configuration (authority: %s, username: %s)%n", token, first.getIdentifier())
			);
			msg.append(String.format("----------------------------------------------------------------------------------------------------------------%n"));
			users.stream().skip(1).forEach(u -> {
				msg.append(String.format("ignoring redundant configuration (server: %s, username: %s)%n", token, u.getIdentifier()));
			});
			msg.append(String.format("----------------------------------------------------------------------------------------------------------------%n"));
			msg.append(
                    String.format("please remove all redundant configurations from your application config to ensure distinct behaviour%n")
			);
			ThrowableUtil.logWarn(Logs.CONFIG, msg.toString(), null);
		}
	}

	/**
	 * Only the server value decides; user name and password are not checked.
	 */
	protected static boolean isConfigured(PUBLISHER_Config publisher) {
		return StringUtils.isNotBlank(publisher.getServer());
	}

	/**
	 * Null becomes empty, whitespace is trimmed and one trailing slash is removed, so "a//" gives
	 * "a/".
	 */
	public static String normalizeUrl(String url) {
		return StringUtils.removeEnd(StringUtils.trimToEmpty(url), "/");
	}

	public static String formatUser(String username, String authorityUrl) {
		return String.format("%s@%s", username, authorityUrl);
	}
}
