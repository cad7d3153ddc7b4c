/*
 * Exposes the package-private user-profile filter through two equivalent static factories for
 * callers outside the package.
 */
package com.tormerel.core.catalog.service;

import com.tormerel.core.authorization.info.AuthorizationIdentity;
import com.tormerel.core.util.logging.scope.TimedAction;

import com.tormerel.core.authorization.info.AuthorizationIdentity;
import com.tormerel.core.resource.ResourceFilter;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.info.UserProfile;

public class PortalItemResolvers {

    private PortalItemResolvers() {
    }

    /**
     * Returns a new filter per call, bound to the given identity and logger; nothing is shared
     * between calls.
     */
    public static ResourceFilter<UserProfile> create(final AuthorizationIdentity authorizer, final TimedAction logger) {
        return new PortalItemResolver(authorizer, logger);
    }

	/** Same as {@link #create(AuthorizationIdentity, TimedAction)}. */
	public static ResourceFilter<UserProfile> forAuthorization(AuthorizationIdentity authorizer, TimedAction logger) {
		return create(authorizer, logger);
	}
}
