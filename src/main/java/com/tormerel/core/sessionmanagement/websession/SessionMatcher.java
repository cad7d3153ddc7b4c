/*
 * Decides whether a session belongs to a given user identifier, using the session and identifier
 * held in two fields that the chained setters fill before matches() is called. With a non-blank
 * identifier, matches() compares it against the session's SSO login, directory short name, user
 * resources and login info. With a blank or null identifier, it accepts only sessions that carry
 * no user attribute at all. A missing session never matches.
 */
package com.tormerel.core.sessionmanagement.websession;

import com.tormerel.core.authentication.UserManagementType;
import com.tormerel.core.authorization.login.LoginInfo;
import com.tormerel.core.authorization.user.User;
import com.tormerel.core.authorization.usermgmt.UserManagement;
import com.tormerel.core.holder.ResourceReference;
import com.tormerel.core.sessionmanagement.SessionManager;
import com.tormerel.core.sessionmanagement.subsession.SessionAttribute;

import org.apache.commons.lang3.StringUtils;

/**
 * <p>Helper class that checks whether an existing {@code SessionManager} has the specified user attached.</p>
 */
class SessionMatcher {

	private SessionManager session;
	private String userIdentifier;

	/**
	 * <p>Set the WebSession to compare with a user identifier.</p>
	 */
	public SessionMatcher setSession(SessionManager session) {
		this.session = session;
		return this;
	}

	/**
	 * <p>Set the user identifier to check the session against.</p>
	 */
	public SessionMatcher setIdentifier(String uhid) {
		this.userIdentifier = uhid;
		return this;
	}

	/**
	 * A null, empty or whitespace-only identifier is treated as anonymous, so the session matches
	 * only when all four user attributes are absent.
	 */
	boolean matches() {
		if (session == null) {
			return false;
		}

		if (!StringUtils.isBlank(userIdentifier)) {
			return matchesByIdentifier();
		}
		return hasNoUserAttributes();
	}

	/**
	 * Checks run in a fixed order and the first hit wins: SSO login user name ignoring case, then
	 * directory short name, then the exact identifier of the SSO user resource, then that of the
	 * user resource, then the exact login user name.
	 */
	private boolean matchesByIdentifier() {
		if (matchesLoginId()) {
			return true;
		}
		if (matchesDirectoryUser()) {
			return true;
		}

		// The attribute is cast without a type check, so the stored value must be a
		// ResourceReference whose resource is a User.
		ResourceReference ssoUserRef = (ResourceReference) session.getAttribute(SessionAttribute.ID.SSO_USER);
		if (ssoUserRef != null && ssoUserRef.getResource() != null
				&& userIdentifier.equals(((User) ssoUserRef.getResource()).getIdentifier())) {
			return true;
		}
		ResourceReference userRef = (ResourceReference) session.getAttribute(SessionAttribute.ID.USER);
		if (userRef != null && userRef.getResource() != null
				&& userIdentifier.equals(((User) userRef.getResource()).getIdentifier())) {
			return true;
		}

		LoginInfo loginRef = (LoginInfo) session.getAttribute(SessionAttribute.ID.LOGIN);
		return loginRef != null && userIdentifier.equals(loginRef.getUserName());
	}

	private boolean hasNoUserAttributes() {
		return session.getAttribute(SessionAttribute.ID.SSO_USER) == null
				&& session.getAttribute(SessionAttribute.ID.SSO_LOGIN) == null
				&& session.getAttribute(SessionAttribute.ID.USER) == null
				&& session.getAttribute(SessionAttribute.ID.LOGIN) == null;
	}

	/**
	 * The short name is compared only when user management has a read connection and the provider
	 * is SSO or JNDI_LDAP; for example, identifier "ABC" matches short name "abc" because case is
	 * ignored.
	 */
	private boolean matchesDirectoryUser() {
		if (!isExternalAuthentication()) {
			return false;
		}
		return getSsoLogin() != null && userIdentifier.equalsIgnoreCase(getSsoLogin().getShortName());
	}

	private static boolean isExternalAuthentication() {
		return UserManagement.hasReadConnection()
				&& (UserManagement.getInstance().getPermissionProvider() == UserManagementType.SSO
						|| UserManagement.getInstance().getPermissionProvider() == UserManagementType.JNDI_LDAP);
	}

	private boolean matchesLoginId() {
		return getSsoLogin() != null && userIdentifier.equalsIgnoreCase(getSsoLogin().getUserName());
	}

	/**
	 * The attribute is read again on every call, so each caller reads it twice; it returns null
	 * when the session holds no SSO login.
	 */
	private LoginInfo getSsoLogin() {
		return (LoginInfo) session.getAttribute(SessionAttribute.ID.SSO_LOGIN);
	}

}
