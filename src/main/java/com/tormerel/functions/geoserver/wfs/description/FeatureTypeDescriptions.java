package com.tormerel.functions.geoserver.wfs.description;

import com.tormerel.functions.geoserver.wfs.cache.FeatureDescriptionCacheRegistry;

/**
 * Access to the feature descriptions of the WFS feature types (see
 * {@link FeatureDescriptionCacheRegistry}).
 */
public final class FeatureTypeDescriptions {

    private FeatureTypeDescriptions() {
    }

    public static FeatureDescriptionCacheRegistry getInstance() {
        return FeatureDescriptionCacheRegistry.getInstance();
    }
}
