package com.tormerel.functions.geoserver;

import com.tormerel.functions.data.layer.user.AuthorizableUserLayer;
import com.tormerel.functions.geoserver.feature.ServiceMarker;

/**
 * TOC node backed by a queryable service layer and a replaceable source provider.
 */
public interface TocLayer<T extends ServiceMarker> extends SelectionSymbolized, TocNode<T> {

    SpatialLayer<T> getQueryLayer();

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

    /**
     * The symbols of the layer for the map service: its selection symbol for the view (the
     * symbology of {@link #getSymbologyFor(String)}) serialized as JSON; null when the layer has no
     * selection symbology.
     */
    default com.tormerel.functions.impl.symbols.layer.LayerSymbol getSymbol(final String viewName) {
        final com.tormerel.functions.impl.markup.style.ResolvableSymbol<?, ?> symbology = getSymbologyFor(viewName);
        if (symbology == null || symbology.getSymbol() == null) {
            return null;
        }
        return new com.tormerel.functions.impl.symbols.layer.LayerSymbol(symbology);
    }
}
