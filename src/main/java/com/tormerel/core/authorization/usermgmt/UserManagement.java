package com.tormerel.core.authorization.usermgmt;

public class UserManagement {

	/* used: && (UserManagement.getInstance().getPermissionProvider() == UserManagementType.SSO */

	public static Object getInstance() {
		throw new UnsupportedOperationException("getInstance");
	}

	/* used: if (this.profile == null && UserManagement.isEnabled()) { */

	public static boolean isEnabled() {
		throw new UnsupportedOperationException("isEnabled");
	}

	/* used: return provideUserContext() && UserManagement.isReadConnectionAbsent(); */

	public static boolean isReadConnectionAbsent() {
		throw new UnsupportedOperationException("isReadConnectionAbsent");
	}
}
// gen2
