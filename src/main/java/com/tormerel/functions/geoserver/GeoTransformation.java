/*
 * Contract for a named geographic transformation, identified by a WKID and a WKT string. Its
 * source and target geographic coordinate systems are asked for per direction. A caller first
 * picks a direction with selectDirection from a source spatial reference, then reads both systems
 * for that direction.
 */
package com.tormerel.functions.geoserver;

import com.tormerel.geom.IGeographicCoordinateSystem;
import com.tormerel.geom.ISpatialReference;

public interface GeoTransformation {

    String getName();

    int getWkid();

    String getWkt();

    IGeographicCoordinateSystem getSourceCoordinateSystem(TransformDirection direction);

    IGeographicCoordinateSystem getTargetCoordinateSystem(TransformDirection direction);

    /**
     * The second argument is also a direction. How it combines with the source reference is left
     * to each implementation.
     */
    GeoTransformation.TransformDirection selectDirection(ISpatialReference sourceSRS,
                                                         GeoTransformation.TransformDirection transformMethod);

    /**
     * The direction to apply the transformation in for the given source reference; same as
     * {@link #selectDirection(ISpatialReference, TransformDirection)}.
     */
    default GeoTransformation.TransformDirection getDirection(ISpatialReference sourceSRS,
                                                              GeoTransformation.TransformDirection transformMethod) {
        return selectDirection(sourceSRS, transformMethod);
    }

    enum TransformDirection {
        FORWARD, BACKWARD
    }
}
