package com.tormerel.functions.impl.geonis.trace;

import com.tormerel.functions.executor.color.ArgbColor;
import com.tormerel.functions.impl.markup.MarkerShape;
import com.tormerel.functions.impl.symbology.symbol.Symbol;
import com.tormerel.functions.impl.symbology.symbol.marker.SimpleMarkerSymbol;
import com.tormerel.functions.impl.nettrace.trace.TraceStep;
import com.tormerel.unit.angle.Angles;

/**
 * Marker symbols of the net trace elements
 */
public class TraceSymbols {

    /**
     * Shared by all three markers, so start, barrier and result symbols always render at the same
     * size.
     */
    private static final int SYMBOL_SIZE = 18;

    private TraceSymbols() {
	// utility class
    }

    /**
     * Creates the marker symbol for the given trace element type
     * 
     * @param type
     * @return Symbol
     */
    public static final Symbol<?, ?> createSymbol(TraceStep type) {

	// A null type throws NullPointerException from the switch, not IllegalArgumentException; any
	// new enum constant lands in default and throws.
	switch (type) {
	case START:
	    return new SimpleMarkerSymbol(MarkerShape.SQUARE, ArgbColor.GREEN,
		    SYMBOL_SIZE, Angles.zero(), 0.0d);
	case BARRIER:
	    // Only the barrier marker gets a non-zero last argument, so it is the one place to change
	    // if the X needs a different width.
	    return new SimpleMarkerSymbol(MarkerShape.X,
		    ArgbColor.RED, SYMBOL_SIZE, Angles.zero(), 2.0d);
	case RESULT:
	    return new SimpleMarkerSymbol(MarkerShape.DIAMOND,
		    ArgbColor.BLUE, SYMBOL_SIZE, Angles.zero(), 0.0d);
	default:
	    throw new IllegalArgumentException("not supported type:"
		    + type);
	}
    }

}
