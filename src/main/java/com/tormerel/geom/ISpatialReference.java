package com.tormerel.geom;

import com.tormerel.unit.ILengthUnit;

/**
 * A spatial reference (coordinate system), known by its well-known id (EPSG code) and/or its
 * well-known text.
 */
public interface ISpatialReference {

	/** The EPSG (well-known) id, -1 if it has none. */
	int getEPSGCode();

	/** The well-known text, null if not known. */
	String getWKT();

	String getName();

	/** The unit of the coordinates. */
	ILengthUnit getLengthUnit();

	/** The geographic system the reference is based on (itself for a geographic system). */
	IGeographicCoordinateSystem getGeographicCoordinateSystem();

	/** True for a geographic (longitude/latitude) system. */
	boolean isGeographicSystem();

	/** True when neither id nor text identify the reference. */
	boolean isUnknown();

	/** True when lengths and areas can be measured in the reference. */
	boolean isMeasurable();
}
