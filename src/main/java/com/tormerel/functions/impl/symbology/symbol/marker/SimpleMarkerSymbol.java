/*
 * Joins the drawing behaviour of OutlinedMarkerSymbol with the Symbol contract, typed to
 * Type_Symbol beans and single-point geometries. Nothing is added beyond the constructor.
 */
package com.tormerel.functions.impl.symbology.symbol.marker;

import com.tormerel.comm.beans.esri.Type_Symbol;
import com.tormerel.functions.executor.color.ArgbColor;
import com.tormerel.functions.impl.marker2.OutlinedMarkerSymbol;
import com.tormerel.functions.impl.markup.MarkerShape;
import com.tormerel.functions.impl.symbology.symbol.Symbol;
import com.tormerel.geom.pointcoll.IPointCollSinglepoint;
import com.tormerel.unit.IAngle;

/**
 * Simple marker symbol (esriSMS) of a shape, color, size, angle and outline width.
 */
public class SimpleMarkerSymbol extends OutlinedMarkerSymbol implements Symbol<Type_Symbol, IPointCollSinglepoint> {

	public SimpleMarkerSymbol(final MarkerShape shape, final ArgbColor color, final double size, final IAngle angle,
			final double width) {
		// Passes all five values unchanged and in the same order. Any validation or defaulting is
		// left to OutlinedMarkerSymbol.
		super(shape, color, size, angle, width);
	}
}
