package com.tormerel.functions.impl.markup.style.polygon;

import com.tormerel.comm.beans.esri.Type_Symbol_Sfs;
import com.tormerel.functions.executor.color.ArgbColor;
import com.tormerel.functions.impl.markup.FillMode;
import com.tormerel.functions.impl.markup.StrokeStyle;

/**
 * Polygon style with a simple fill: fill mode and color, outline style, color and width.
 */
public class FilledPolygonStyle extends PolygonStyle<Type_Symbol_Sfs> {

	public FilledPolygonStyle(final FillMode fillMode, final ArgbColor fillColor, final StrokeStyle outlineStyle,
			final ArgbColor outlineColor, final double outlineWidth) {
		super(fillMode, fillColor, outlineStyle, outlineColor, outlineWidth);
	}

	@Override
	public Type_Symbol_Sfs getSymbol() {
		return createFillSymbol();
	}
}
