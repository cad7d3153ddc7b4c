/*
 * Turns a login account into the application user for the session. Admin and batch-admin accounts
 * are checked against their own passwords and set as session user directly. Every other account
 * goes through the authenticator of the configured user management type, falling back to a proxy
 * authenticator, and the result is stored through SessionUsers. Failed or inapplicable resolution
 * yields null, while a missing user manager or any failure inside user-management authentication
 * is rethrown wrapped.
 */
package com.tormerel.core.authorization.user;

import com.tormerel.core.application.DefaultApplicationConfiguration;
import com.tormerel.core.authentication.UserManagementType;
import com.tormerel.core.authorization.login.AuthorizedUserPredicates;
import com.tormerel.core.authorization.login.LoginAccount;
import com.tormerel.core.authorization.user.authenticator.UserManagementProxyAuthenticator;
import com.tormerel.core.authorization.usermgmt.UserManager;
import com.tormerel.core.config.appli.BATCHADMIN_USER_Config;
import com.tormerel.core.security.credentials.AdminPassword;
import com.tormerel.core.security.credentials.Password;
import com.tormerel.core.security.credentials.encrypted.Passwords;
import com.tormerel.core.sessionmanagement.subsession.SessionAttribute;
import com.tormerel.core.sessionmanagement.subsession.SubsessionManager;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;

import org.apache.log4j.Logger;

public final class UserResolver {
	private static final Logger LOGGER = Logs.USER;

	private UserResolver() {
		/*
		 * Empty CTOR.
		 */
	}

	/** Same as {@link #resolve(String, com.tormerel.core.authorization.login.AuthorizedUser)} with the login of the session user. */
	public static AuthorizedUser resolve(String username, com.tormerel.core.authorization.session.SessionUser sessionUser) {
		return resolve(username, sessionUser.getLogin());
	}

	public static AuthorizedUser resolve(String username, com.tormerel.core.authorization.login.AuthorizedUser authUser) {
		// Admin checks run first, so an admin account never reaches user management; SSO portal
		// headers are bound to the subsession only on the user-management path.
		if (AuthorizedUserPredicates.adminPredicate().test(authUser)) {
			return SessionUsers.setSessionUser(authenticateSynadmin(authUser));
		}
		if (AuthorizedUserPredicates.batchAdminPredicate().test(authUser)) {
			return SessionUsers.setSessionUser(authenticateBatchAdmin(authUser));
		}
		AuthorizedUser authenticatUser = authenticateUserMgmt(username, authUser);
		AuthorizedUser sessionUser = SessionUsers.storeUser(authenticatUser);

		if (authUser.hasHeaders()) {
			SubsessionManager.setAttribute(SessionAttribute.ID.SSO_PORTAL_LOGIN, authUser.getHeaders());
			Logs.AUTHORIZATION.debug("SSO PORTAL :: portal session header :: bound to weboffice session.");
		}
		return sessionUser;
	}

	public static boolean isNotApplicable(UserManagementType userMgmtType, LoginAccount authUser) {
		// True when no type is configured, or when the account is unauthenticated and the type is
		// interactive; either way resolveFromUserMgmt returns null.
		return (null == userMgmtType || (authUser.isUnauthenticated() && userMgmtType.isInteractive()));
	}

	private static AuthorizedUser authenticateUserMgmt(String username, com.tormerel.core.authorization.login.AuthorizedUser authUser) {
		// Every exception, including the one for an uninitialized user manager, is rethrown
		// wrapped.
		try {
			UserManager userMgmt = UserManager.getInstance();
			if (null == userMgmt) {
				throw ThrowableUtil.create("Cannot resolve the anonymous or authorized user, because the user "
						+ "management has not been successfully initialized.");
			}

			return resolveFromUserMgmt(username, authUser, userMgmt);

		} catch (Exception e) {
			throw ThrowableUtil.wrap(e);
		}
	}

	private static AuthorizedUser resolveFromUserMgmt(String username, com.tormerel.core.authorization.login.AuthorizedUser authUser, UserManager userMgmt) {

		UserManagementType userMgmtType = userMgmt.getPermissionProvider();

		if (isNotApplicable(userMgmtType, authUser)) {
			return null;
		}

		// Password expiry is honoured only with the UM type; with any other type it is just logged
		// as a warning.
		if (userMgmtType != UserManagementType.UM && userMgmt.isPasswordExpiryEnforced()) {
			LOGGER.warn(
					"Password expiration is configured in the application, but this works only with "
					+ "UM authentication type. This is not the case, hence the functionality is ignored");
		}

		// The proxy authenticator runs only when the type's own authenticator returns empty; if
		// both are empty the result is null.
		return userMgmtType.createUserAuthenticator().authenticate(username, authUser).orElseGet(//
				() -> new UserManagementProxyAuthenticator().authenticate(username, authUser).orElseGet(() -> null));
	}

	public static User authenticateBatchAdmin(com.tormerel.core.authorization.login.AuthorizedUser authUser) {
		// A missing config, a blank client password while one is configured, a mismatch, or an
		// inactive account each log the account out and return null; only a mismatch also
		// deactivates it. With a blank configured password, a blank client password passes the
		// first check.
		DefaultApplicationConfiguration applicationConfiguration = DefaultApplicationConfiguration.getInstance();
		BATCHADMIN_USER_Config config = applicationConfiguration.findConfig(BATCHADMIN_USER_Config.class);

		Password clientPwd;
		if (null == config) {
			authUser.logout();
			return null;
		}

		clientPwd = authUser.getPassword();

		Password cfgPwd = Passwords.of(config.getPwd());

		// a blank password is only accepted when none is configured
		if (clientPwd.isBlank() && !cfgPwd.isBlank()) {
			authUser.logout();
			return null;
		}
		if (!clientPwd.equals(cfgPwd)) {
			authUser.deactivate();
			authUser.logout();
			return null;
		}

		// Even with a matching password, an account that is not active is logged out and refused.
		if (!authUser.isActive()) {
			authUser.logout();
			return null;
		}

		BatchAdminUser user = UserFactory.getBatchAdminUser();

		// The account is activated and logged in only after every check has passed.
		authUser.activate();
		authUser.login();

		return user;
	}

	private static User authenticateSynadmin(com.tormerel.core.authorization.login.AuthorizedUser authUser) {
		// A blank password is refused before matching; a match activates and logs in the account,
		// while a failure only logs it out without deactivating it.
		Password pwd = authUser.getPassword();
		if (!pwd.isBlank() && AdminPassword.getInstance().matchesPassword(pwd)) {
			SynAdminUser user = UserFactory.getSynAdminUser();
			authUser.activate();
			authUser.login();
			LOGGER.debug("'Synadmin' user was successfully authenticated (password does match)");
			return user;
		} else {
			authUser.logout();
			return null;
		}
	}
}
