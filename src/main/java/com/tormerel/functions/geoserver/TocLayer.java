package com.tormerel.functions.geoserver;

import com.tormerel.functions.data.layer.user.AuthorizableUserLayer;
import com.tormerel.functions.geoserver.feature.ServiceMarker;

/**
 * TOC node backed by a queryable service layer and a replaceable source provider.
 */
public interface TocLayer<T extends ServiceMarker> extends SelectionSymbolized, TocNode<T> {

    ServiceLayer<T> getQueryLayer();

    ServiceLayerSource<T> getSourceProvider();

    void setSourceProvider(ServiceLayerSource<T> renderer);

    void refresh();

    void setUserLayer(AuthorizableUserLayer userLayer);

    QueryableSource getRenderInfo();

    /**
     * The layer item of a TOC layer is its query layer.
     */
    @Override
    default MapLayer getLayerItem() {
        return getQueryLayer();
    }

}
