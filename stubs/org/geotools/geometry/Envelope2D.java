/*
 * Stand-in for GeoTools' org.geotools.geometry.Envelope2D (GeoTools is not served). Part of the
 * plain GeoTools stand-in in stubs/.
 */
package org.geotools.geometry;

import java.awt.geom.Rectangle2D;

import org.opengis.referencing.crs.CoordinateReferenceSystem;

/**
 * A rectangle in the coordinates of a reference system.
 */
public class Envelope2D extends Rectangle2D.Double {

	private static final long serialVersionUID = 1L;

	private final CoordinateReferenceSystem crs;

	public Envelope2D(CoordinateReferenceSystem crs, double x, double y, double width, double height) {
		super(x, y, width, height);
		this.crs = crs;
	}

	public CoordinateReferenceSystem getCoordinateReferenceSystem() {
		return crs;
	}
}
