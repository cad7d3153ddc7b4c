package com.tormerel.functions.graphics.image.tiff;

import com.tormerel.functions.export.TiffExporter;
import com.tormerel.unit.IResolution;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes plain TIFF images (with resolution tags, without georeferencing).
 */
public class TiffWriter {

	private TiffWriter() {
	}

	/**
	 * Writes the image as TIFF with the compression of the options; see
	 * {@link TiffExporter#writeTiff(BufferedImage, OutputStream, float, IResolution, com.tormerel.functions.export.CompressionType)}.
	 */
	public static void write(BufferedImage image, OutputStream target, float quality, IResolution resolution,
			TiffOptions options) throws IOException {
		TiffExporter.writeTiff(image, target, quality, resolution, TiffOptions.compressionOf(options));
	}
}
