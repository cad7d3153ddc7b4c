package com.tormerel.geom;

/**
 * A geographic (longitude/latitude) coordinate system.
 */
public interface IGeographicCoordinateSystem extends ISpatialReference {
}
