/*
 * Adds nothing to FilledPolygonStyle. PolygonStyle.fromMarkup builds it with a solid fill mode,
 * fill and stroke colors carrying opacity, and a zero width for a missing stroke width.
 */
package com.tormerel.functions.impl.markup.style.polygon;

import com.tormerel.functions.executor.color.ArgbColor;
import com.tormerel.functions.impl.markup.FillMode;
import com.tormerel.functions.impl.markup.StrokeStyle;

/**
 * Polygon style of a user drawn (markup) polygon, see {@link PolygonStyle#fromMarkup}.
 */
public class PolygonSymbol extends FilledPolygonStyle {

	public PolygonSymbol(final FillMode fillMode, final ArgbColor fillColor, final StrokeStyle outlineStyle,
			final ArgbColor outlineColor, final double outlineWidth) {
		super(fillMode, fillColor, outlineStyle, outlineColor, outlineWidth);
	}
}
