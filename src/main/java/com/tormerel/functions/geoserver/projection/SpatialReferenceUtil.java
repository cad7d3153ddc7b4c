package com.tormerel.functions.geoserver.projection;

import com.tormerel.geom.ISpatialReference;

/**
 * SpatialReferenceUtil.
 */
public interface SpatialReferenceUtil {
}
