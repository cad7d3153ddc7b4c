package com.tormerel.functions.geoserver.wfs.common.getfeature;

/**
 * AbstractGetFeatureRequest.
 */
public abstract class AbstractGetFeatureRequest {
}
