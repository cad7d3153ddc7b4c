package com.tormerel.functions.geoserver;

import com.tormerel.core.config.project.SELECTION_SYMBOLOGY_Config;
import com.tormerel.functions.data.layer.user.AuthorizableUserLayer;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.impl.markup.style.ResolvableSymbol;

/**
 * A layer drawn from a replaceable layer source (e.g. an uploaded feature layer).
 *
 * @param <T>
 *            the service variant of the layer
 */
public interface SourceBackedLayer<T extends ServiceMarker> {

    /**
     * The source the layer is drawn from.
     */
    ServiceLayerSource<T> getSourceProvider();

    void setSourceProvider(ServiceLayerSource<T> sourceProvider);

    /**
     * Reloads the layer from its source.
     */
    void refresh();

    void setSelectionSymbology(SELECTION_SYMBOLOGY_Config selectionSymbol);

    /**
     * The symbol the features of the given geometry column are drawn with.
     */
    ResolvableSymbol<?, ?> getGeometryType(String geoColumn);

    void setUserLayer(AuthorizableUserLayer userLayer);

    /**
     * The layer as a queryable source.
     */
    QueryableSource asQueryableSource();

    boolean isVisibleOnMap();

    /**
     * The id of the layer in its service.
     */
    com.tormerel.functions.geoserver.agsrest.layer.mapping.NativeLayerId getLayer();

    /**
     * The spatial layer the features are queried from.
     */
    SpatialLayer<T> getQueryLayer();
}
