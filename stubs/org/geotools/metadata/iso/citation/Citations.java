/*
 * Stand-in for GeoTools' org.geotools.metadata.iso.citation.Citations (GeoTools is not served).
 * Part of the plain GeoTools stand-in in stubs/.
 */
package org.geotools.metadata.iso.citation;

import org.opengis.metadata.citation.Citation;

/**
 * Well known authorities.
 */
public final class Citations {

	/** ESRI, whose WKT flavour a CRS may be formatted in. */
	public static final Citation ESRI = () -> "ESRI";

	private Citations() {
	}
}
