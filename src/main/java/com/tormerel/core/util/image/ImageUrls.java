package com.tormerel.core.util.image;

public class ImageUrls {

	/* used: return ImageUrls.getUrl(StandardImages.getEmptyImage()); */

	public static String getUrl(Object value) {
		throw new UnsupportedOperationException("getUrl");
	}
}
