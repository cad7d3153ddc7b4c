package com.tormerel.functions.geoserver.wfs.store;

/**
 * FeatureDescriptionFacade.
 */
public interface FeatureDescriptionFacade {
}
