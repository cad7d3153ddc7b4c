package com.tormerel.functions.geoserver.wfs.feature;

/**
 * WfsFeatureDescription.
 */
public interface WfsFeatureDescription {
}
