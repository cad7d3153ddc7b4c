package com.tormerel.functions.geoserver.wfs.cache;

/**
 * FeatureDescription.
 */
public class FeatureDescription {
}
