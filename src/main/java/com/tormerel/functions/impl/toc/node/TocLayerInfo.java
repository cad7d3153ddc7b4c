package com.tormerel.functions.impl.toc.node;

import com.tormerel.core.config.project.RESOURCE_BUNDLE;
import com.tormerel.functions.geoserver.wms.AResourceLayerWms;

import java.util.Optional;

/**
 * Layer flags of a TOC node.
 */
public interface TocLayerInfo {

    boolean isActive();

    boolean isQueryable();

    boolean isIdentifiable();

    boolean isSwitchable();

    boolean isLegendVisible();

    boolean isExpandedByDefault();

    Optional<RESOURCE_BUNDLE> lookupResourceBundle();

    AResourceLayerWms<?, ?> getWmsLayer();

    /**
     * Static helpers usable as method references, for example as filter predicates.
     */
    static boolean isActiveLayer(TocLayerInfo tocLayerInfo) {
        return tocLayerInfo.isActive();
    }

    static boolean isSwitchableLayer(TocLayerInfo tocLayerInfo) {
        return tocLayerInfo.isSwitchable();
    }

    /**
     * The resource bundle configured for the layer, empty without one.
     */
    Optional<RESOURCE_BUNDLE> getResourceBundle();

    /**
     * Whether the layer is configured to be visible in the map; same as {@link #isActive()}.
     */
    static boolean isConfiguredMapVisible(TocLayerInfo tocLayerInfo) {
        return tocLayerInfo.isActive();
    }

    /**
     * Whether the layer is configured to be queryable; same as {@link #isQueryable()}.
     */
    static boolean isConfiguredQueryable(TocLayerInfo tocLayerInfo) {
        return tocLayerInfo.isQueryable();
    }
}
