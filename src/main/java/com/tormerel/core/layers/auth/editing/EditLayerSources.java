/*
 * Two entry points build edit-layer filters. forToken checks layers against a user token's
 * services and layer rights, and forDetails checks them against an authorization identity through
 * the service-item access filter. Each call returns a new instance.
 */
package com.tormerel.core.layers.auth.editing;

import at.co.synergis.usermgmt.itf.IUserToken;

import com.tormerel.core.authorization.info.AuthorizationIdentity;
import com.tormerel.core.resource.ResourceFilter;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.impl.editing.data.editlayer.EditableLayer;

/**
 * Convenience access to all factories.
 */
public class EditLayerSources {

    private EditLayerSources() {}

    public static ResourceFilter<EditableLayer> forToken(IUserToken token, TimedAction logger) {
        return new EditLayerAuthorizer(token, logger);
    }

    public static ResourceFilter<EditableLayer> forDetails(AuthorizationIdentity details, TimedAction logger) {
        return new EditLayerAdapter(details, logger);
    }

}
