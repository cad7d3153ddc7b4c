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

	/* used: imageUrl = urlImage.getUrl(); */

	default String getUrl() {
		throw new UnsupportedOperationException("getUrl");
	}

	/* used: if (layer.getConfigID().getValue().toString().equalsIgnoreCase(id)) { */

	default Object getValue() {
		throw new UnsupportedOperationException("getValue");
	}
}
