package com.tormerel.functions.impl.markup.style.fill;

import com.tormerel.comm.beans.esri.Type_Symbol;
import com.tormerel.functions.impl.markup.style.ResolvableSymbol;
import com.tormerel.functions.impl.symbol.SimpleLineSymbol;

import java.awt.geom.GeneralPath;

/**
 * A symbol that paints polygons (given as paths) and has a border line.
 */
public interface PolygonStyle<S extends Type_Symbol> extends ResolvableSymbol<S, GeneralPath> {

	/**
	 * @return the line symbol of the border
	 */
	SimpleLineSymbol getOutline();
}
