/*
 * Encodes a BufferedImage as PNG with the first ImageIO PNG writer, merging a pHYs chunk into the
 * default metadata when a positive resolution is given; the writer is disposed even when writing
 * fails.
 */
package com.tormerel.functions.image;

import com.tormerel.unit.IResolution;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Iterator;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.metadata.IIOInvalidTreeException;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.metadata.IIOMetadataNode;
import javax.imageio.stream.ImageOutputStream;

/**
 * Writes PNG images with their resolution (the pHYs chunk, in pixels per meter).
 */
final class PngWriter {

	/**
	 * About 39.37 inches per meter, used to turn dots per inch into the pixels per meter that PNG
	 * stores.
	 */
	private static final double INCH_PER_METER = 1000.0 / 25.4;

	private PngWriter() {
	}

	static void write(BufferedImage image, OutputStream target, IResolution resolution) throws IOException {
		final Iterator<ImageWriter> writers = ImageIO.getImageWritersByFormatName("png");
		if (!writers.hasNext()) {
			throw new IOException("no PNG image writer available");
		}
		final ImageWriter writer = writers.next();
		try (ImageOutputStream out = ImageIO.createImageOutputStream(target)) {
			writer.setOutput(out);
			final ImageWriteParam param = writer.getDefaultWriteParam();
			final IIOMetadata metadata = writer.getDefaultImageMetadata(ImageTypeSpecifier.createFromRenderedImage(image), param);
			// A null resolution, or one of 0 dpi or less, writes no pHYs chunk.
			if (resolution != null && resolution.getDpiValue() > 0) {
				setResolution(metadata, resolution.getDpiValue());
			}
			writer.write(null, new IIOImage(image, null, metadata), param);
			out.flush();
		} finally {
			writer.dispose();
		}
	}

	private static void setResolution(IIOMetadata metadata, double dpi) throws IIOInvalidTreeException {
		// Example: 96 dpi times 39.37 is 3779.5, rounded to 3780 pixels per meter, the same on
		// both axes.
		final String pixelsPerMeter = Long.toString(Math.round(dpi * INCH_PER_METER));
		final IIOMetadataNode phys = new IIOMetadataNode("pHYs");
		phys.setAttribute("pixelsPerUnitXAxis", pixelsPerMeter);
		phys.setAttribute("pixelsPerUnitYAxis", pixelsPerMeter);
		phys.setAttribute("unitSpecifier", "meter");
		final IIOMetadataNode root = new IIOMetadataNode("javax_imageio_png_1.0");
		root.appendChild(phys);
		// mergeTree adds the chunk to the default tree instead of replacing the whole tree.
		metadata.mergeTree("javax_imageio_png_1.0", root);
	}
}
