package com.tormerel.functions.geoserver;

import com.tormerel.functions.impl.markup.style.ResolvableSymbol;

/**
 * A layer with selection symbology that also stores feature descriptions.
 */
public interface SymbologyLayer extends SelectionSymbolized, FeatureDescriptionStore {

    /**
     * The symbol the features of the view are drawn with, as {@link #getSymbologyFor(String)}.
     */
    default ResolvableSymbol<?, ?> getSymbolFor(String viewName) {
        return getSymbologyFor(viewName);
    }

    /**
     * The symbol the features of the view are drawn with, as {@link #getSymbologyFor(String)}.
     */
    default ResolvableSymbol<?, ?> resolveSymbol(String viewName) {
        return getSymbologyFor(viewName);
    }

    /**
     * @return whether the features of the layer have a geometry (can be shown on the map)
     */
    boolean isSpatial();
}
