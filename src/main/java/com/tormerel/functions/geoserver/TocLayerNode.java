package com.tormerel.functions.geoserver;

import com.tormerel.functions.data.layer.user.AuthorizableUserLayer;
import com.tormerel.functions.geoserver.feature.ServiceMarker;

/**
 * A layer node of a table of contents: it renders a service layer and is bound to the user layer
 * the user is authorised for.
 *
 * @param <T>
 *            the service variant of the layer
 */
public interface TocLayerNode<T extends ServiceMarker> extends TocNode<T> {

    /**
     * How the layer is rendered (basemap, queryable, visible).
     */
    QueryableSource getRenderInfo();

    void setUserLayer(AuthorizableUserLayer userLayer);
}
