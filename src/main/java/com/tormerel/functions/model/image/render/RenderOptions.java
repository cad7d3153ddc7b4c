package com.tormerel.functions.model.image.render;

import com.tormerel.functions.export.CompressionType;

/**
 * The options a spatial image resource is rendered and written with; the same options as
 * {@link com.tormerel.functions.map.image.render.RenderOptions}.
 */
public class RenderOptions extends com.tormerel.functions.map.image.render.RenderOptions {

	public RenderOptions(CompressionType compression) {
		super(compression);
	}
}
