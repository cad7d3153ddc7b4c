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

	default String getUrl() {
		throw new UnsupportedOperationException("getUrl");
	}

	default Object getValue() {
		throw new UnsupportedOperationException("getValue");
	}
}
