package com.tormerel.functions.impl.symbology.symbols.base;

import com.tormerel.comm.beans.esri.Type_Symbol;

/**
 * Base of the symbols a map element is drawn with: each yields the symbol bean the clients get.
 */
public abstract class Symbol {

	/**
	 * @return the symbol bean of this symbol
	 */
	public abstract Type_Symbol getSymbol();
}
