package com.tormerel.functions.geoserver.ogc;

/**
 * ServiceMetaInfo.
 */
public interface ServiceMetaInfo<T> {
}
