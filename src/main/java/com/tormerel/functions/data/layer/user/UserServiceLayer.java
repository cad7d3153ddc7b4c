package com.tormerel.functions.data.layer.user;

import com.tormerel.core.config.ConfigParameter;
import com.tormerel.functions.geoserver.MapLayer;
import com.tormerel.functions.impl.querying.user.UserQuery;

/**
 * A user layer that is backed by a layer of a map service.
 *
 * @param <C> the configuration of the layer
 * @param <L> the kind of user layer
 */
public interface UserServiceLayer<C extends ConfigParameter, L extends UserLayer<C, L>> extends UserLayer<C, L> {

    /**
     * @return the layer of the map service behind this user layer
     */
    MapLayer<?> getServiceLayer();

    /**
     * @return true if features of the layer may be searched (found) by attributes
     */
    boolean canFind();

    /**
     * Attaches the (WFS) feature type query found for this layer, see
     * UserQueryProvider#findFeatureType(UserQuerySource).
     *
     * @param featureType the feature type query of the layer
     */
    void setFeatureType(UserQuery featureType);
}
