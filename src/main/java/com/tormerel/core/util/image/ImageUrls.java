package com.tormerel.core.util.image;

import com.tormerel.core.util.output.OutputResourceUrl;
import com.tormerel.core.util.output.ResourceInfo;

/**
 * URLs of the image resources the program writes.
 */
public final class ImageUrls {

	private ImageUrls() {
	}

	/** Same as {@link OutputResourceUrl#getUrl(ResourceInfo)}. */
	public static String getUrl(ResourceInfo resource) {
		return OutputResourceUrl.getUrl(resource);
	}
}
