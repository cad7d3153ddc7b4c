/*
 * Stand-in for GeoTools' org.geotools.coverage.grid.io.imageio.geotiff.GeoTiffException (GeoTools
 * is not served). Part of the plain GeoTools stand-in in stubs/.
 */
package org.geotools.coverage.grid.io.imageio.geotiff;

import java.io.IOException;

/**
 * A GeoTIFF could not be written.
 */
public final class GeoTiffException extends IOException {

	private static final long serialVersionUID = 1L;

	public GeoTiffException(String message, Throwable cause) {
		super(message, cause);
	}
}
