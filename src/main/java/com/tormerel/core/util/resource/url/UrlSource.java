package com.tormerel.core.util.resource.url;

import com.tormerel.core.util.resource.file.ImageResource;

/**
 * A resource reached by URL (e.g. a rendered image) that can expire.
 */
public interface UrlSource {

	String getUrl();

	/** True while the resource behind the URL is present. */
	boolean isValid();

	/** The source shown in place of an image that could not be had: the empty image. */
	static UrlSource placeholder() {
		return ImageResource.getEmptyImage();
	}
}
