/*
 * Stand-in for GeoTools' org.geotools.geometry.jts.ReferencedEnvelope (GeoTools is not served). Part
 * of the plain GeoTools stand-in in stubs/.
 */
package org.geotools.geometry.jts;

import org.geotools.geometry.Envelope2D;
import org.locationtech.jts.geom.Envelope;
import org.opengis.referencing.crs.CoordinateReferenceSystem;

/**
 * A JTS envelope that knows its coordinate reference system.
 */
public class ReferencedEnvelope extends Envelope {

	private static final long serialVersionUID = 1L;

	private final CoordinateReferenceSystem crs;

	public ReferencedEnvelope(Envelope2D envelope) {
		super(envelope.getMinX(), envelope.getMaxX(), envelope.getMinY(), envelope.getMaxY());
		this.crs = envelope.getCoordinateReferenceSystem();
	}

	public CoordinateReferenceSystem getCoordinateReferenceSystem() {
		return crs;
	}
}
