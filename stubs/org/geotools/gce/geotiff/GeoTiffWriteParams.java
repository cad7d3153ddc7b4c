/*
 * Stand-in for GeoTools' org.geotools.gce.geotiff.GeoTiffWriteParams (GeoTools is not served). Part
 * of the plain GeoTools stand-in in stubs/.
 */
package org.geotools.gce.geotiff;

import javax.imageio.ImageWriteParam;

/**
 * Compression settings for a GeoTIFF; the compression type names are those of the TIFF plugin.
 */
public class GeoTiffWriteParams extends ImageWriteParam {

	public GeoTiffWriteParams() {
		canWriteCompressed = true;
		compressionTypes = new String[] {"None", "LZW", "JPEG", "Deflate", "PackBits"};
	}
}
