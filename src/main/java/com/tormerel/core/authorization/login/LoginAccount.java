package com.tormerel.core.authorization.login;

import com.tormerel.core.sessionmanagement.subsession.AttributeValue;

import com.tormerel.core.security.credentials.Password;

public class LoginAccount {

	/* used: authUser.activate(); */

	public void activate() {
		throw new UnsupportedOperationException("activate");
	}

	/* used: authUser.deactivate(); */

	public void deactivate() {
		throw new UnsupportedOperationException("deactivate");
	}

	/* used: final Long expPeriod = user.getExpiry(); */

	public Long getExpiry() {
		throw new UnsupportedOperationException("getExpiry");
	}

	/* used: SubsessionManager.setAttribute(SessionAttribute.ID.SSO_PORTAL_LOGIN, authUser.getHeaders()); */

	public AttributeValue getHeaders() {
		throw new UnsupportedOperationException("getHeaders");
	}

	/* used: clientPwd = authUser.getPassword(); */

	public Password getPassword() {
		throw new UnsupportedOperationException("getPassword");
	}

	/* used: null, CLIENT_ERROR_CODE.USER_EXPIRES_SOON, user.getUserName(), */

	public Object getUserName() {
		throw new UnsupportedOperationException("getUserName");
	}

	/* used: if (authUser.hasHeaders()) { */

	public boolean hasHeaders() {
		throw new UnsupportedOperationException("hasHeaders");
	}

	/* used: if (!authUser.isActive()) { */

	public boolean isActive() {
		throw new UnsupportedOperationException("isActive");
	}

	/* used: return (null == userMgmtType || (authUser.isUnauthenticated() && userMgmtType.isInteractive())); */

	public boolean isUnauthenticated() {
		throw new UnsupportedOperationException("isUnauthenticated");
	}

	/* used: authUser.login(); */

	public void login() {
		throw new UnsupportedOperationException("login");
	}

	/* used: authUser.logout(); */

	public void logout() {
		throw new UnsupportedOperationException("logout");
	}
}
// gen2
