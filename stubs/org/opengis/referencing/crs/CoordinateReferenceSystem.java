/*
 * Stand-in for GeoTools' GeoAPI 2 interface org.opengis.referencing.crs.CoordinateReferenceSystem
 * (not served). Part of the plain GeoTools stand-in in stubs/; see org.geotools.referencing.CRS.
 */
package org.opengis.referencing.crs;

/**
 * A coordinate reference system, known here by its name.
 */
public interface CoordinateReferenceSystem {

	String getName();
}
