package com.tormerel.functions.image;

import com.tormerel.comm.image.EImageFormat;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.unit.resolution.Resolutions;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * The fallback images of the program: a white, transparent image of 1x1 pixel, as raster image or
 * encoded in an image format.
 */
public final class ImageEncoder {

	/** Used where an image could not be created or fetched. */
	public static final RasterImage EMPTY_IMAGE = new RasterImage(createPixel(true), Resolutions.LOW);

	/** Used where a legend image could not be created. */
	public static final RasterImage TRANSPARENT_PIXEL = EMPTY_IMAGE;

	private ImageEncoder() {
	}

	/**
	 * @return the bytes of the 1x1 pixel image in the given format; formats without transparency get
	 *         an opaque white pixel
	 */
	public static byte[] encode(final EImageFormat format) {
		final boolean transparent = format.isSupportingTransparency();
		final BufferedImage pixel = createPixel(transparent);
		final ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			if (!ImageIO.write(pixel, format.getFileFormat(), out)) {
				throw ThrowableUtil.create("no image writer for format " + format.getFileFormat());
			}
		} catch (IOException e) {
			throw ThrowableUtil.wrap("failed to encode the empty image as " + format.getFileFormat(), e);
		}
		return out.toByteArray();
	}

	/**
	 * Same as {@link #encode(EImageFormat)}.
	 */
	public static byte[] transparentImageBytes(final EImageFormat format) {
		return encode(format);
	}

	private static BufferedImage createPixel(final boolean transparent) {
		final BufferedImage pixel = new BufferedImage(1, 1,
				transparent ? BufferedImage.TYPE_INT_ARGB : BufferedImage.TYPE_INT_RGB);
		// white; fully transparent where the format allows it
		pixel.setRGB(0, 0, transparent ? new Color(255, 255, 255, 0).getRGB() : Color.WHITE.getRGB());
		return pixel;
	}
}
