package com.tormerel.functions.geoserver.feature;

/**
 * Marker types of the feature services and their layers.
 */
public interface FeatureTypes {

    /**
     * Marker type of the layers of a feature service.
     */
    class Feature extends ServiceVariants.Feature {
    }
}
