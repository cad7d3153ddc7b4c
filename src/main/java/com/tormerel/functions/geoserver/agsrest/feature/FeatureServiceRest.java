/*
 * Declares a single accessor for a service configuration, returned only as Object.
 */
package com.tormerel.functions.geoserver.agsrest.feature;

/**
 * FeatureServiceRest.
 */
public interface FeatureServiceRest {

    Object getServiceConfig();
}
