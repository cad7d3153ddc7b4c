/*
 * Stand-in for GeoTools' org.geotools.referencing.wkt.Formattable (GeoTools is not served). Part of
 * the plain GeoTools stand-in in stubs/.
 */
package org.geotools.referencing.wkt;

import org.opengis.metadata.citation.Citation;

/**
 * An object that can be written as Well Known Text.
 */
public abstract class Formattable {

	/**
	 * @param authority   the authority whose names the text should use
	 * @param indentation the indentation of nested elements; 0 writes one line
	 */
	public abstract String toWKT(Citation authority, int indentation);
}
