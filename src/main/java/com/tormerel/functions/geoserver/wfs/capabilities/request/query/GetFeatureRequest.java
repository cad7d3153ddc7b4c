package com.tormerel.functions.geoserver.wfs.capabilities.request.query;

/**
 * GetFeatureRequest.
 */
public class GetFeatureRequest {
}
