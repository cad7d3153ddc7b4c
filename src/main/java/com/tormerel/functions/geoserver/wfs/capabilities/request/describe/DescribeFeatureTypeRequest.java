package com.tormerel.functions.geoserver.wfs.capabilities.request.describe;

/**
 * DescribeFeatureTypeRequest.
 */
public class DescribeFeatureTypeRequest {
}
