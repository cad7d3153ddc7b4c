package com.tormerel.core.authorization.request;

import com.tormerel.core.config.ProjectConfigFile;

public class AuthorizationRequestFactory {

	/* used: expectedUser = AuthorizationRequestFactory.fromLoginConfig(((ProjectConfigFile) ref.getResource())); */

	public static AuthorizationRequest fromLoginConfig(ProjectConfigFile projectConfigFile) {
		throw new UnsupportedOperationException("fromLoginConfig");
	}
}
// gen2
