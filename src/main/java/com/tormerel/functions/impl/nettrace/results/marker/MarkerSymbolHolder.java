/*
 * Wraps one marker symbol, fixed at construction, so nettrace code can pass it around as a single
 * value; null is not rejected.
 */
package com.tormerel.functions.impl.nettrace.results.marker;

import com.tormerel.functions.impl.marker2.AbstractMarkerSymbol;

/**
 * Holds a symbol for nettrace
 *
 */
public class MarkerSymbolHolder {
	private final AbstractMarkerSymbol symbol;
	
	public MarkerSymbolHolder(AbstractMarkerSymbol symbol) {
		this.symbol = symbol;
	}

	public AbstractMarkerSymbol getSymbol() {
		return symbol;
	}
	
}
