package com.tormerel.core.util.image.resource;

import com.tormerel.core.util.resource.file.ImageResource;

/**
 * The program's standard images.
 */
public final class StandardImages {

	private StandardImages() {
	}

	/** Same as {@link ImageResource#getEmptyImage()}. */
	public static ImageResource getEmptyImage() {
		return ImageResource.getEmptyImage();
	}
}
