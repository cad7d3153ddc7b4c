package com.tormerel.functions.geoserver.wfs.description;

/**
 * FeatureTypeDescriptions.
 */
public interface FeatureTypeDescriptions {
}
