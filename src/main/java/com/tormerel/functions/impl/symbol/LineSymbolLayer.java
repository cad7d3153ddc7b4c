/*
 * Narrows ResolvableSymbol to symbols that paint along a GeneralPath, so they can act as line
 * symbol layers.
 */
package com.tormerel.functions.impl.symbol;

import com.tormerel.comm.beans.esri.Type_Symbol;
import com.tormerel.functions.impl.markup.style.ResolvableSymbol;

import java.awt.geom.GeneralPath;

public interface LineSymbolLayer<S extends Type_Symbol>
extends ResolvableSymbol<S, GeneralPath>
{
}
