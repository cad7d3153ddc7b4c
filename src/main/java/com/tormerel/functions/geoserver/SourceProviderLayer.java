package com.tormerel.functions.geoserver;

/**
 * A layer node of a map document whose source (the renderer it is drawn with, e.g. a thematic style's) can be
 * replaced and reset: the map document's feature layer nodes ({@link RefreshableLayer}) are.
 */
public interface SourceProviderLayer<T extends com.tormerel.functions.geoserver.feature.ServiceMarker> {

    void setSourceProvider(ServiceLayerSource<T> serviceLayerSource);
    void refresh();
}
