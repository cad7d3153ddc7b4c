package com.tormerel.functions.geoserver.wfs.cache;

import com.tormerel.functions.geoserver.wfs.description.FeatureTypeDescriptions;
import com.tormerel.functions.geoserver.wfs.featuretype.WfsFeatureType;
import com.tormerel.functions.geoserver.wfs.featuretype.WfsFeatureTypeApi;
import com.tormerel.functions.geoserver.wfs.featuretype2.FeatureTypeInfo;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * The feature description caches of the WFS feature types, one per feature type; a cache lives
 * as long as its feature type.
 */
public final class FeatureDescriptionCacheRegistry {

    private static final FeatureDescriptionCacheRegistry INSTANCE = new FeatureDescriptionCacheRegistry();

    private final Map<Object, FeatureDescriptionCache> caches = new WeakHashMap<>();

    private FeatureDescriptionCacheRegistry() {
    }

    public static FeatureDescriptionCacheRegistry getInstance() {
        return INSTANCE;
    }

    /**
     * The cache of the feature type: its description, whose features its selections draw.
     */
    public FeatureDescriptionCache getCache(WfsFeatureTypeApi featureType) {
        return FeatureTypeDescriptions.getInstance().getDescription(featureType);
    }

    public FeatureDescriptionCache getStore(FeatureTypeInfo featureType) {
        return cacheOf(featureType, featureType.getTypeName());
    }

    public FeatureDescriptionCache getDescription(WfsFeatureType<?, ?> featureType) {
        return cacheOf(featureType, featureType.getTypeName());
    }

    private synchronized FeatureDescriptionCache cacheOf(Object featureType, Object typeName) {
        return caches.computeIfAbsent(featureType, type -> new TypeCache("WFS feature descriptions :: " + typeName));
    }

    /**
     * The cache of one feature type.
     */
    private static final class TypeCache extends com.tormerel.functions.geoserver.FeatureDescriptionCache
            implements FeatureDescriptionCache {

        TypeCache(String featureSource) {
            super(featureSource);
        }
    }
}
