package com.tormerel.core.authorization.request;

public class AuthorizationRequest {

	/* used: currentRequest.activate(); */

	public void activate() {
		throw new UnsupportedOperationException("activate");
	}

	/* used: return UserManager.getInstance().authenticate(authorizedUser.getUserName(), authorizedUser.getPassword()); */

	public Object getPassword() {
		throw new UnsupportedOperationException("getPassword");
	}

	/* used: if (request != null && CollectionUtils.isNotEmpty(request.getRoleNames())) { */

	public Object getRoleNames() {
		throw new UnsupportedOperationException("getRoleNames");
	}

	/* used: b.append(UserKey.separator).append(request.getRoleNamesJoined()); */

	public Object getRoleNamesJoined() {
		throw new UnsupportedOperationException("getRoleNamesJoined");
	}

	/* used: log.warn("Authenticating / Authorizing 'UM 'user '" + currentRequest.getUserName() + "' failed"); */

	public int getUserName() {
		throw new UnsupportedOperationException("getUserName");
	}

	/* used: if (!currentRequest.isActive()) { */

	public boolean isActive() {
		throw new UnsupportedOperationException("isActive");
	}

	/* used: currentRequest.login(); */

	public void login() {
		throw new UnsupportedOperationException("login");
	}

	/* used: currentRequest.logout(); */

	public void logout() {
		throw new UnsupportedOperationException("logout");
	}

	/* used: currentRequest.setExpiry(expirationTimestamp); */

	public void setExpiry(Long number) {
		throw new UnsupportedOperationException("setExpiry");
	}

	/* used: currentRequest.setFromSso(true); */

	public void setFromSso(boolean flag) {
		throw new UnsupportedOperationException("setFromSso");
	}

	/* used: currentRequest.setReadOnly(true); */

	public void setReadOnly(boolean flag) {
		throw new UnsupportedOperationException("setReadOnly");
	}
}
// gen2
