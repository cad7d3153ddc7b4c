package com.tormerel.functions.geoserver.wfs.v200.request.query;

/**
 * GetFeatureRequest.
 */
public class GetFeatureRequest {
}
