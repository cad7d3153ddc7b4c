package com.tormerel.functions.geoserver;

import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.impl.markup.style.ResolvableSymbol;

/**
 * Marker for a map layer used as a layer item.
 */
public interface LayerItem<T extends ServiceMarker> extends MapLayer<T> {

    /**
     * The symbol the selected features of the view are drawn with: the selection symbology of the
     * item itself or, when it has none, of its entry in the user TOC; null when neither symbolizes
     * selections.
     */
    default ResolvableSymbol<?, ?> getSymbol(final String viewName) {
        final Object symbolized = this instanceof SelectionSymbolized ? this : getTocEntry();
        if (symbolized instanceof SelectionSymbolized) {
            return ((SelectionSymbolized) symbolized).getSymbologyFor(viewName);
        }
        return null;
    }
}
