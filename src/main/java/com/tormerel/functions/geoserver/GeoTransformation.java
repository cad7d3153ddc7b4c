package com.tormerel.functions.geoserver;

import com.tormerel.geom.IGeographicCoordinateSystem;
import com.tormerel.geom.ISpatialReference;

/**
 * A named datum transformation whose source and target systems depend on the direction it is
 * applied in.
 */
public interface GeoTransformation {

    String getName();

    int getPrecision();

    String getDescription();

    IGeographicCoordinateSystem getSourceCoordinateSystem(TransformDirection direction);

    IGeographicCoordinateSystem getTargetCoordinateSystem(TransformDirection direction);

    /**
     * Picks the direction to use for the given source reference, starting from the requested one.
     */
    GeoTransformation.TransformDirection selectDirection(ISpatialReference sourceSRS,
                                                         GeoTransformation.TransformDirection transformMethod);

    enum TransformDirection {
        FORWARD, BACKWARD
    }
}
