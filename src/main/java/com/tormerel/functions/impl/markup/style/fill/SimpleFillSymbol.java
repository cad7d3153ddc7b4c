/*
 * Adds nothing to FilledPolygonStyle: the constructor passes all five values up, and getSymbol
 * builds the simple fill bean from the fill mode, fill color and outline.
 */
package com.tormerel.functions.impl.markup.style.fill;

import com.tormerel.functions.executor.color.ArgbColor;
import com.tormerel.functions.impl.markup.FillMode;
import com.tormerel.functions.impl.markup.StrokeStyle;
import com.tormerel.functions.impl.markup.style.polygon.FilledPolygonStyle;

/**
 * The simple fill symbol (esriSFS) of a symbol bean.
 */
public class SimpleFillSymbol extends FilledPolygonStyle {

	public SimpleFillSymbol(final FillMode fillMode, final ArgbColor fillColor, final StrokeStyle outlineStyle,
			final ArgbColor outlineColor, final double outlineWidth) {
		super(fillMode, fillColor, outlineStyle, outlineColor, outlineWidth);
	}
}
