package com.tormerel.functions.export.image.tiff.geotiff;

import java.io.IOException;

/**
 * GeoTIFF writer for the coverages of one spatial reference, named by its EPSG code; the GeoTIFF
 * tags themselves are written by the GeoTools writer from the coverage.
 */
public class GeoTiffWriter extends org.geotools.gce.geotiff.GeoTiffWriter {

	private final int epsgCode;

	/**
	 * @param destination an image output stream, an output stream or a file
	 * @param epsgCode    the EPSG code of the spatial reference the coverages are in
	 */
	public GeoTiffWriter(Object destination, int epsgCode) throws IOException {
		super(destination);
		this.epsgCode = epsgCode;
	}

	public int getEpsgCode() {
		return epsgCode;
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + "[EPSG:" + epsgCode + "]";
	}
}
