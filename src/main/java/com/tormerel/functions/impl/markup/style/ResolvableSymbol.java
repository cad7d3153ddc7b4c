/*
 * A symbol that supplies its bean, applies itself to markup, and creates painters for a requested
 * resolution. toSymbol only forwards to getSymbol.
 */
package com.tormerel.functions.impl.markup.style;

import com.tormerel.comm.beans.esri.Type_Symbol;
import com.tormerel.unit.IResolution;

public interface ResolvableSymbol<S extends Type_Symbol, G> extends SymbolProvider<S>, MarkupApplier {
    Painter<G> createPainter(IResolution resolution);

    boolean isMarkerEnabled();

    double getScale();

    /**
     * The bean of the symbol; same as {@link #getSymbol()}.
     */
    default Type_Symbol toSymbol() {
        return getSymbol();
    }
}
