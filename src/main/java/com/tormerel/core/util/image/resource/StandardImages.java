package com.tormerel.core.util.image.resource;

public class StandardImages {

	/* used: return ImageUrls.getUrl(StandardImages.getEmptyImage()); */

	public static Object getEmptyImage() {
		throw new UnsupportedOperationException("getEmptyImage");
	}
}
// gen2
