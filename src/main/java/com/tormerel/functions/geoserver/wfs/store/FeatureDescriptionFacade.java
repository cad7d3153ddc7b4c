package com.tormerel.functions.geoserver.wfs.store;

import com.tormerel.functions.geoserver.wfs.cache.FeatureDescriptionCacheRegistry;

/**
 * Access to the feature description stores of the WFS feature types (see
 * {@link FeatureDescriptionCacheRegistry}).
 */
public final class FeatureDescriptionFacade {

    private FeatureDescriptionFacade() {
    }

    public static FeatureDescriptionCacheRegistry getInstance() {
        return FeatureDescriptionCacheRegistry.getInstance();
    }
}
