package com.tormerel.core.util;

import com.tormerel.functions.image.RasterImage;
import com.tormerel.geom.display.IDisplaySize;

import java.util.Optional;

/**
 * A named layer with a display size and an optional raster image.
 */
public interface LayerDescriptor extends IDisplaySize {

    String getName();

    Optional<RasterImage> getFunction();

	/** Same as {@link #getName()}: the URL of the image. */
	default String getUrl() {
		return getName();
	}
}
