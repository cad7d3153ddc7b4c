package com.tormerel.core.authorization;

/**
 * The authorization (group project) of the current subsession; the same as
 * {@link GroupProjectSession}.
 */
public final class AuthorizationContext {

	private AuthorizationContext() {
	}

	/** Same as {@link GroupProjectSession#current()}. */
	public static GroupProject current() {
		return GroupProjectSession.current();
	}

	/** Same as {@link GroupProjectSession#isGroupProjectActive()}. */
	public static boolean isGroupProjectActive() {
		return GroupProjectSession.isGroupProjectActive();
	}

	/** Same as {@link GroupProjectSession#requireGroupProject()}. */
	public static GroupProject requireGroupProject() {
		return GroupProjectSession.requireGroupProject();
	}
}
