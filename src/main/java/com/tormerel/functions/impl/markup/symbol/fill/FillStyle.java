package com.tormerel.functions.impl.markup.symbol.fill;

import com.tormerel.functions.executor.color.ArgbColor;
import com.tormerel.functions.impl.markup.FillMode;
import com.tormerel.functions.impl.markup.StrokeStyle;
import com.tormerel.functions.impl.markup.style.polygon.FilledPolygonStyle;

/**
 * Simple fill style of an area: fill mode and color, outline style, color and width (a
 * {@link FilledPolygonStyle}).
 */
public class FillStyle extends FilledPolygonStyle {

	public FillStyle(final FillMode fillMode, final ArgbColor fillColor, final StrokeStyle outlineStyle,
			final ArgbColor outlineColor, final double outlineWidth) {
		super(fillMode, fillColor, outlineStyle, outlineColor, outlineWidth);
	}
}
