package com.tormerel.functions.geoserver.wfs.cache;

import com.tormerel.functions.geoserver.FeatureDescription;
import com.tormerel.functions.geoserver.FeatureDescriptionStore;

/**
 * The descriptions (id, geometry) of the features of one WFS feature type that were read from
 * GetFeature answers, kept so that a feature can be displayed and selected again by its id.
 */
public interface FeatureDescriptionCache extends FeatureDescriptionStore {

    FeatureDescription putFeatureDescription(FeatureDescription featureDescription);
}
