package com.tormerel.functions.geoserver.wfs.display;

import com.tormerel.functions.geoserver.wfs.featuretype.WfsFeatureTypeApi;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * The descriptions (selection symbology and feature descriptions) of the WFS feature types, one
 * per feature type; a description lives as long as its feature type.
 */
public final class FeatureTypeDescriptionRegistry {

    private static final FeatureTypeDescriptionRegistry INSTANCE = new FeatureTypeDescriptionRegistry();

    private final Map<WfsFeatureTypeApi, FeatureTypeDescription> descriptions = new WeakHashMap<>();

    private FeatureTypeDescriptionRegistry() {
    }

    public static FeatureTypeDescriptionRegistry getInstance() {
        return INSTANCE;
    }

    /**
     * The description of the feature type, created on first use.
     */
    public synchronized FeatureTypeDescription getDescription(final WfsFeatureTypeApi featureType) {
        return descriptions.computeIfAbsent(featureType, FeatureTypeDescription::new);
    }
}
