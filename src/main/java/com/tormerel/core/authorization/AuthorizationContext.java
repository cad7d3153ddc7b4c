package com.tormerel.core.authorization;

public class AuthorizationContext {

	/* used: return () -> AuthorizationContext.current().getProject().getCoordinateSettings().getDisplaySettings() */

	public static Object current() {
		throw new UnsupportedOperationException("current");
	}

	/* used: return AuthorizationContext.isGroupProjectActive() */

	public static boolean isGroupProjectActive() {
		throw new UnsupportedOperationException("isGroupProjectActive");
	}

	/* used: .withProject(AuthorizationContext.requireGroupProject().markStarted()) */

	public static Object requireGroupProject() {
		throw new UnsupportedOperationException("requireGroupProject");
	}
}
// gen2
