package com.tormerel.functions.map.image.render;

import com.tormerel.functions.export.CompressionType;
import com.tormerel.functions.graphics.image.tiff.TiffOptions;

/**
 * The options a rendered map image is written with (its TIFF compression).
 */
public class RenderOptions extends TiffOptions {

	public RenderOptions(CompressionType compression) {
		super(compression);
	}
}
