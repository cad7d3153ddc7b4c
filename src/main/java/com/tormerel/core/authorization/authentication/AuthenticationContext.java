package com.tormerel.core.authorization.authentication;

import com.tormerel.core.data.query.condition.value.ValueKey;
import com.tormerel.core.security.credentials.Credentials;

import java.util.List;
import java.util.Set;

/**
 * What an authenticated request tells about its user: the name, the roles (role names) and the
 * restriction values by condition type. The logged-in users (AuthorizedUser) are such contexts.
 */
public interface AuthenticationContext {

	String getUserName();

	/** The label under which a guest is shown; empty for others. */
	String getGuestLabel();

	/** The credentials the user logged in through (e.g. an associated login); null when none. */
	Credentials getParent();

	List<String> getRoleNames();

	/** The role names joined into one text. */
	String getRoleNamesJoined();

	/** The condition types for which the user has restriction values. */
	Set<ValueKey<?>> getConditionTypes();

	/** The restriction values of the user for the condition type. */
	Set<String> getValuesFor(ValueKey<?> key);

	/** True if the request carries portal headers (single sign-on). */
	boolean hasHeaders();

	/** True for the anonymous login, or a logged-in user marked overridden. */
	boolean isAnonymousOrOverridden();

	boolean isActive();

	void login();

	/** Same as {@link #getConditionTypes()}. */
	default Set<ValueKey<?>> getRestrictionKeys() {
		return getConditionTypes();
	}

	/** Same as {@link #getValuesFor(ValueKey)}. */
	default Set<String> getRestriction(ValueKey<?> key) {
		return getValuesFor(key);
	}
}
