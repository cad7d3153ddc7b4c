package com.tormerel.functions.geoserver.wfs.common.describefeature;

/**
 * AbstractDescribeFeatureRequest.
 */
public abstract class AbstractDescribeFeatureRequest<T> {
}
