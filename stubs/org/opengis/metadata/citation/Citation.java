/*
 * Stand-in for GeoTools' GeoAPI 2 interface org.opengis.metadata.citation.Citation (not served).
 * Part of the plain GeoTools stand-in in stubs/; the constants are in
 * org.geotools.metadata.iso.citation.Citations.
 */
package org.opengis.metadata.citation;

/**
 * An authority, known by its title.
 */
public interface Citation {

	String getTitle();
}
