package com.tormerel.functions.impl.symbology.symbol;

import com.tormerel.comm.beans.esri.Type_Symbol;
import com.tormerel.functions.impl.markup.style.ResolvableSymbol;

/**
 * A symbol of the symbology: it yields its bean of type S and paints geometries of type G.
 */
public interface Symbol<S extends Type_Symbol, G> extends ResolvableSymbol<S, G> {
}
