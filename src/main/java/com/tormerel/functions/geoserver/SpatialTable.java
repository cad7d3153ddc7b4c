package com.tormerel.functions.geoserver;

/**
 * A queryable table whose rows carry a shape: the table of a source (a geolocator) that answers
 * queries with features.
 */
public interface SpatialTable extends ShapeLayerInfo {
}
