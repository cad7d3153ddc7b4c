/*
 * Lets code outside the package obtain the layer-configuration filter, whose class is
 * package-private, through two equivalent static entry points.
 */
package com.tormerel.core.catalog.portalitem;

import com.tormerel.core.authorization.info.AuthorizationIdentity;
import com.tormerel.core.util.logging.scope.TimedAction;

import com.tormerel.core.authorization.info.AuthorizationIdentity;
import com.tormerel.core.resource.ResourceFilter;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.geoserver.LayerConfig;

public class PortalItemConfigResolvers {

    private PortalItemConfigResolvers() {
    }

    /**
     * Each call builds a new filter bound to the given identity and logger; nothing is cached or
     * shared between calls.
     */
    public static ResourceFilter<LayerConfig> create(final AuthorizationIdentity authorizer, final TimedAction logger) {
        return new PortalItemConfigResolver(authorizer, logger);
    }

	/** Same as {@link #create(AuthorizationIdentity, TimedAction)}. */
	public static ResourceFilter<LayerConfig> forAuthorization(AuthorizationIdentity authorizer, TimedAction logger) {
		return create(authorizer, logger);
	}
}
