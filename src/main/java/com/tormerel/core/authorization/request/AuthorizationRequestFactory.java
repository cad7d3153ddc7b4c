package com.tormerel.core.authorization.request;

import com.tormerel.core.authorization.login.AuthorizedUser;
import com.tormerel.core.config.ProjectConfigFile;
import com.tormerel.core.config.project.PROJECT_Config;
import com.tormerel.core.security.credentials.encrypted.Passwords;

/**
 * Makes login requests.
 */
public final class AuthorizationRequestFactory {

	private AuthorizationRequestFactory() {
	}

	/**
	 * The login a project configures for its anonymous access (attributes username and pwd of its
	 * PROJECT element); null when the project configures none.
	 */
	public static AuthorizationRequest fromLoginConfig(ProjectConfigFile configFile) {
		final PROJECT_Config project = configFile.getProjectConfig();
		if (project == null || project.getUsername() == null || project.getUsername().trim().isEmpty()) {
			return null;
		}
		final AuthorizedUser user = new AuthorizedUser() {
		};
		user.setUserName(project.getUsername());
		user.setPassword(Passwords.of(project.getPwd()));
		return user;
	}
}
