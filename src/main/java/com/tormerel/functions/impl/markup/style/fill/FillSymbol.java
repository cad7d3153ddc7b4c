/*
 * Adds nothing to FilledPolygonStyle: the constructor hands all five values up unchanged, and the
 * polygon style base replaces a null fill mode, color or outline style with its default.
 */
package com.tormerel.functions.impl.markup.style.fill;

import com.tormerel.functions.executor.color.ArgbColor;
import com.tormerel.functions.impl.markup.FillMode;
import com.tormerel.functions.impl.markup.StrokeStyle;
import com.tormerel.functions.impl.markup.style.polygon.FilledPolygonStyle;

/**
 * Area fill with an outline, as configured for terrain profiles.
 */
public class FillSymbol extends FilledPolygonStyle {

	public FillSymbol(final FillMode fillMode, final ArgbColor fillColor, final StrokeStyle outlineStyle,
			final ArgbColor outlineColor, final double outlineWidth) {
		super(fillMode, fillColor, outlineStyle, outlineColor, outlineWidth);
	}
}
