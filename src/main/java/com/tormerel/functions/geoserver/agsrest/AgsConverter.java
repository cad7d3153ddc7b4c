package com.tormerel.functions.geoserver.agsrest;

import com.tormerel.geom.ISpatialReference;

/**
 * AgsConverter.
 */
public interface AgsConverter {
}
