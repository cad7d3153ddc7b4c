package com.tormerel.functions.geoserver.agsrest.featureserver;

/**
 * FeatureService.
 */
public interface FeatureService {
}
