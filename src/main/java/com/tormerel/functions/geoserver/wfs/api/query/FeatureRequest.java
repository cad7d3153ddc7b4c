package com.tormerel.functions.geoserver.wfs.api.query;

/**
 * FeatureRequest.
 */
public interface FeatureRequest {
}
