/*
 * Encodes a BufferedImage as JPEG with the first ImageIO JPEG writer. write flattens any alpha
 * onto white with toRgb, sets an explicit quality when one in range is given, and stamps the
 * dots-per-inch density into the JFIF header with setResolution before writing one image. The
 * ImageIO writer is disposed in every case, and the output stream wrapper is closed after
 * flushing.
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
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.stream.ImageOutputStream;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Writes JPEG images with the given quality (0..1) and their resolution (JFIF density in dots per
 * inch). JPEG has no alpha channel, so images with one are drawn onto an RGB image first.
 */
final class JpegWriter {

	private JpegWriter() {
	}

	static void write(BufferedImage image, OutputStream target, float quality, IResolution resolution) throws IOException {
		final BufferedImage rgb = toRgb(image);
		final Iterator<ImageWriter> writers = ImageIO.getImageWritersByFormatName("jpeg");
		if (!writers.hasNext()) {
			throw new IOException("no JPEG image writer available");
		}
		final ImageWriter writer = writers.next();
		try (ImageOutputStream out = ImageIO.createImageOutputStream(target)) {
			writer.setOutput(out);
			final ImageWriteParam param = writer.getDefaultWriteParam();
			// A quality of 0, a negative one or one above 1 keeps the writer's default
			// compression; 0.8 for example is set as is.
			if (quality > 0 && quality <= 1) {
				param.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
				param.setCompressionQuality(quality);
			}
			final IIOMetadata metadata = writer.getDefaultImageMetadata(ImageTypeSpecifier.createFromRenderedImage(rgb), param);
			if (resolution != null && resolution.getDpiValue() > 0) {
				// The density is stored as whole dots per inch, so 96.4 becomes 96.
				setResolution(metadata, (int) Math.round(resolution.getDpiValue()));
			}
			writer.write(null, new IIOImage(rgb, null, metadata), param);
			out.flush();
		} finally {
			writer.dispose();
		}
	}

	private static BufferedImage toRgb(BufferedImage image) {
		// Images already of type INT_RGB and any image without alpha are returned as they are,
		// without a new image being drawn.
		if (image.getType() == BufferedImage.TYPE_INT_RGB || !image.getColorModel().hasAlpha()) {
			return image;
		}
		final BufferedImage rgb = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_RGB);
		final java.awt.Graphics2D g = rgb.createGraphics();
		try {
			// Filling first makes transparent pixels come out white instead of the black of a new
			// RGB image.
			g.setColor(java.awt.Color.WHITE);
			g.fillRect(0, 0, image.getWidth(), image.getHeight());
			g.drawImage(image, 0, 0, null);
		} finally {
			g.dispose();
		}
		return rgb;
	}

	private static void setResolution(IIOMetadata metadata, int dpi) throws IOException {
		final String format = "javax_imageio_jpeg_image_1.0";
		final Element tree = (Element) metadata.getAsTree(format);
		final NodeList jfif = tree.getElementsByTagName("app0JFIF");
		// Without a JFIF marker node the density is left unset and the image is written with the
		// default metadata.
		if (jfif.getLength() == 0) {
			return;
		}
		final Element app0 = (Element) jfif.item(0);
		// A resUnits value of 1 means the densities are given in dots per inch.
		app0.setAttribute("resUnits", "1");
		app0.setAttribute("Xdensity", Integer.toString(dpi));
		app0.setAttribute("Ydensity", Integer.toString(dpi));
		metadata.setFromTree(format, tree);
	}
}
