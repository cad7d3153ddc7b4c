package com.tormerel.functions.geoserver.srs;

import com.tormerel.geom.ISpatialReference;

/**
 * SpatialReferenceKeys.
 */
public interface SpatialReferenceKeys {
}
