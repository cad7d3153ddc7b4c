package com.tormerel.functions.geoserver;

/**
 * GeometryService.
 */
public interface GeometryService<T> {
}
