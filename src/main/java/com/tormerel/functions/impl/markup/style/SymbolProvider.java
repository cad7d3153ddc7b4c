/*
 * Anything that can return a symbol bean of type S.
 */
package com.tormerel.functions.impl.markup.style;

import com.tormerel.comm.beans.esri.Type_Symbol;

public interface SymbolProvider<S extends Type_Symbol> {
    S getSymbol();
}
