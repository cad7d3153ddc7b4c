/*
 * Maps a trace step to a marker symbol by building a fresh start, barrier or result symbol config
 * and passing it to NettraceFlagSymbolFactory, so every call creates a new symbol.
 */
package com.tormerel.functions.impl.nettrace.results.marker;

import com.tormerel.core.config.project.NETTRACE_BARRIER_MARKER_SYMBOL_Config;
import com.tormerel.core.config.project.NETTRACE_RESULT_MARKER_SYMBOL_Config;
import com.tormerel.core.config.project.NETTRACE_START_MARKER_SYMBOL_Config;
import com.tormerel.functions.impl.nettrace.trace.TraceStep;

public class NettraceMarkerSymbols {

	private NettraceMarkerSymbols() {}

	/**
	 * Creates the symbol
	 */
	public static MarkerSymbolHolder createSymbol(TraceStep nettraceTraceType) {
		// Any other step throws IllegalArgumentException, while a null step fails at the switch
		// itself.
		switch (nettraceTraceType) {
		case START:
			return NettraceFlagSymbolFactory.create(new NETTRACE_START_MARKER_SYMBOL_Config());
		case BARRIER:
			return NettraceFlagSymbolFactory.create(new NETTRACE_BARRIER_MARKER_SYMBOL_Config());
		case RESULT:
			return NettraceFlagSymbolFactory.create(new NETTRACE_RESULT_MARKER_SYMBOL_Config());
		default:
			throw new IllegalArgumentException("not supported type:" + nettraceTraceType);
		}
	}
}
