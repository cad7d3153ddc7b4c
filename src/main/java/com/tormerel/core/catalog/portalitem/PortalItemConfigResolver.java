/*
 * Authorizes layer configurations for one identity: a configuration applies only when its system
 * URL equals the identity's, and every applicable one is granted without further checks.
 */
package com.tormerel.core.catalog.portalitem;

import com.tormerel.core.authorization.info.AuthorizationIdentity;
import com.tormerel.core.resource.group.AuthorizedResourceFilter;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.geoserver.LayerConfig;

import java.util.Optional;

class PortalItemConfigResolver extends AuthorizedResourceFilter<LayerConfig> {

    PortalItemConfigResolver(final AuthorizationIdentity authorizer, final TimedAction logger) {
        super(authorizer, logger);
    }

    @Override
    public Class<LayerConfig> getResourceClass() {
        return LayerConfig.class;
    }

    @Override
    public String getResourceId(LayerConfig itemConfig) {
        // The configuration's toString serves as its identifier in messages.
        return itemConfig.toString();
    }

    @Override
    protected Optional<LayerConfig> checkAccess(LayerConfig itemConfig) {
        return Optional.of(itemConfig);
    }

    @Override
    protected boolean isApplicable(LayerConfig itemConfig) {
        // equals is called on the identity's URL, so by the equals contract a configuration with
        // no system URL counts as not applicable.
        return getAuthorizer().getSystemUrl().equals(itemConfig.getSystemUrl());
    }
}
