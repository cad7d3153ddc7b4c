package com.tormerel.core.controller.redirect;

/**
 * Which user headers a redirect destination may receive, decided by the configured external
 * applications (see {@link RedirectConfigs}).
 */
public final class RedirectUrlPolicy {

	private RedirectUrlPolicy() {
	}

	/** Same as {@link RedirectConfigs#matchesWoUserTokenUrl(String)}. */
	public static boolean allowsUserToken(String url) {
		return RedirectConfigs.matchesWoUserTokenUrl(url);
	}

	/** Same as {@link RedirectConfigs#matchesBasicHeaderUrl(String)}. */
	public static boolean allowsCredentials(String url) {
		return RedirectConfigs.matchesBasicHeaderUrl(url);
	}

	/** Same as {@link RedirectConfigs#matchesAssociatedLoginUrl(String)}. */
	public static boolean allowsAssociatedLogin(String url) {
		return RedirectConfigs.matchesAssociatedLoginUrl(url);
	}
}
