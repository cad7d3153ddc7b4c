package com.tormerel.functions.impl.markup.style.area;

import com.tormerel.functions.impl.markup.style.Painter;
import com.tormerel.functions.impl.symbol.SimpleLineSymbol;
import com.tormerel.functions.impl.symbology.symbols.base.Symbol;
import com.tormerel.unit.IResolution;

import java.awt.geom.GeneralPath;

/**
 * Symbol of an area: a fill painted inside the shape and an outline drawn along its border.
 */
public abstract class StyleSymbol extends Symbol {

	/**
	 * @return the painter filling shapes with this symbol at the given resolution
	 */
	public abstract Painter<GeneralPath> createPainter(IResolution resolution);

	/**
	 * @return the line symbol of the border
	 */
	public abstract SimpleLineSymbol getOutline();
}
