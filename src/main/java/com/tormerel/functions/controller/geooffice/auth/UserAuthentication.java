package com.tormerel.functions.controller.geooffice.auth;

import com.tormerel.core.authorization.user.AuthorizedUser;
import com.tormerel.functions.controller.geooffice.environment.UserEnvironment;

/**
 * The credentials a user works with on the GeoOffice Online service; the same as
 * {@link UserEnvironment} (user name and password of the user's preferences).
 */
public class UserAuthentication extends UserEnvironment {

	public UserAuthentication(final AuthorizedUser user) {
		super(user);
	}
}
