package com.tormerel.functions.impl.markup.style.polygon;

import com.tormerel.functions.executor.color.ArgbColor;
import com.tormerel.functions.impl.markup.FillMode;
import com.tormerel.functions.impl.markup.StrokeStyle;

/**
 * Polygon style used to mark an area, usually hollow with a visible outline.
 */
public class PolygonOutline extends FilledPolygonStyle {

	public PolygonOutline(final FillMode fillMode, final ArgbColor fillColor, final StrokeStyle outlineStyle,
			final ArgbColor outlineColor, final double outlineWidth) {
		super(fillMode, fillColor, outlineStyle, outlineColor, outlineWidth);
	}
}
