package com.tormerel.core.util.image;

public class ImageEncoder {

	/* used: return ImageEncoder.encode(legendClass.getImage()); */

	public static String encode(Object value) {
		throw new UnsupportedOperationException("encode");
	}
}
