package com.tormerel.functions.geoserver;

interface ServiceLayerSet extends ServiceLayerList {

    /**
     * Whether the set displays no layer at all, as {@link #isSearchable()}.
     */
    default boolean isEmpty() {
        return isSearchable();
    }

    /**
     * Whether the set displays dynamic (rendered) layers, as {@link #isQueryableLayers()}.
     */
    default boolean isDynamic() {
        return isQueryableLayers();
    }

    /**
     * Whether the set displays cached (tiled) layers, as {@link #isExportable()}.
     */
    default boolean isCached() {
        return isExportable();
    }
}
