/*
 * Contract for a layer whose source can be replaced and which can be refreshed.
 */
package com.tormerel.functions.geoserver;

/**
 * SourceProviderLayer.
 */
public interface SourceProviderLayer<T extends com.tormerel.functions.geoserver.feature.ServiceMarker> {

    void setSourceProvider(ServiceLayerSource<T> serviceLayerSource);
    void refresh();
}
