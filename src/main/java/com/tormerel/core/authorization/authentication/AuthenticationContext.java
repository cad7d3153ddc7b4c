package com.tormerel.core.authorization.authentication;

import com.tormerel.core.data.query.condition.value.ValueKey;
import java.util.List;

public class AuthenticationContext {

	/* used: && !StringUtils.isBlank(requester.getGuestLabel())) { */

	public String getGuestLabel() {
		throw new UnsupportedOperationException("getGuestLabel");
	}

	/* used: if (requester.getParent() != null) { */

	public boolean getParent() {
		throw new UnsupportedOperationException("getParent");
	}

	/* used: request.getRestriction(key))) // */

	public Object getRestriction(ValueKey valueKey) {
		throw new UnsupportedOperationException("getRestriction");
	}

	/* used: if (!request.getRestrictionKeys().isEmpty()) { */

	public java.util.List<ValueKey> getRestrictionKeys() {
		throw new UnsupportedOperationException("getRestrictionKeys");
	}

	/* used: return roles.getRoleNames(); */

	public Object getRoleNames() {
		throw new UnsupportedOperationException("getRoleNames");
	}

	/* used: + request.getRoleNamesJoined() // */

	public int getRoleNamesJoined() {
		throw new UnsupportedOperationException("getRoleNamesJoined");
	}

	/* used: key = requester.getUserName(); */

	public String getUserName() {
		throw new UnsupportedOperationException("getUserName");
	}

	/* used: if (user != null && requester.hasHeaders()) { */

	public boolean hasHeaders() {
		throw new UnsupportedOperationException("hasHeaders");
	}

	/* used: if (!request.isActive()) { */

	public boolean isActive() {
		throw new UnsupportedOperationException("isActive");
	}

	/* used: requester.login(); */

	public void login() {
		throw new UnsupportedOperationException("login");
	}

	/* used: if (authenticationContext != null && authenticationContext.matchesCurrentUser()) { */

	public boolean matchesCurrentUser() {
		throw new UnsupportedOperationException("matchesCurrentUser");
	}
}
// gen2
