package com.tormerel.core.util.image;

import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.functions.image.RasterImage;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Base64;

import javax.imageio.ImageIO;

/**
 * Encodes an image as a data URL (PNG, Base64), usable as the source of an HTML image.
 */
public final class ImageEncoder {

	private static final String PNG_DATA_PREFIX = "data:image/png;base64,";

	private ImageEncoder() {
	}

	public static String encode(RasterImage image) {
		final ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			ImageIO.write(image.getImage(), "png", out);
		} catch (IOException e) {
			throw ThrowableUtil.wrap("Failed to encode the image as PNG", e);
		}
		return PNG_DATA_PREFIX + Base64.getEncoder().encodeToString(out.toByteArray());
	}
}
