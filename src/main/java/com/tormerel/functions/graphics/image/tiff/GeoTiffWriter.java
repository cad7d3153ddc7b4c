package com.tormerel.functions.graphics.image.tiff;

import com.tormerel.functions.a.options.MapFrame;
import com.tormerel.functions.export.GeoTiffExporter;
import com.tormerel.geom.ISpatialReference;
import com.tormerel.unit.IResolution;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;

import org.opengis.referencing.FactoryException;

/**
 * Writes GeoTIFF images, georeferenced by the extent of a map frame.
 */
public class GeoTiffWriter {

	private GeoTiffWriter() {
	}

	/**
	 * Writes the image as GeoTIFF with the compression of the options; see
	 * {@link GeoTiffExporter#writeGeoTiff(BufferedImage, OutputStream, float, IResolution, com.tormerel.functions.export.CompressionType, MapFrame, ISpatialReference)}.
	 */
	public static void write(BufferedImage image, OutputStream target, float quality, IResolution resolution,
			TiffOptions options, MapFrame frame, ISpatialReference spatialReference) throws IOException, FactoryException {
		GeoTiffExporter.writeGeoTiff(image, target, quality, resolution, TiffOptions.compressionOf(options), frame,
				spatialReference);
	}
}
