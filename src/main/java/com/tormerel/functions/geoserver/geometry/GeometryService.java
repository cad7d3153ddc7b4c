package com.tormerel.functions.geoserver.geometry;

/**
 * GeometryService.
 */
public interface GeometryService<T> {
}
