package com.tormerel.functions.geoserver.agsrest;

/**
 * SpatialReferenceGeometryFactory.
 */
public class SpatialReferenceGeometryFactory {
}
