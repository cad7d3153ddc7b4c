package com.tormerel.functions.data.layer.user;

import com.tormerel.core.authorization.EAuthorizableAction;
import com.tormerel.functions.geoserver.agsrest.layer.mapping.StringIdentifier;

/**
 * One method, so a lambda can act as a layer lookup.
 */
@FunctionalInterface
public interface UserLayerFactory {

    /**
     * Returns the {@link AuthorizableUserLayer} for the given identifier.
     *
     * @param identifier identifies the requested layer
     * @param action a layer is only provided if the current user is authorized to perform this action on it
     * @return The {@link AuthorizableUserLayer} that has been requested.
     */
    AuthorizableUserLayer create(StringIdentifier identifier, EAuthorizableAction action) ;
}
