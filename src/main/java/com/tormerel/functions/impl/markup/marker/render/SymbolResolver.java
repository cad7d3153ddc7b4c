/*
 * Prepares a transformable marker symbol for the resolution of the target image before it is
 * drawn.
 */
package com.tormerel.functions.impl.markup.marker.render;

import com.tormerel.functions.impl.marker2.OutlinedMarkerSymbol;
import com.tormerel.functions.impl.marker2.TransformableMarkerSymbol;
import com.tormerel.unit.IResolution;
import com.tormerel.unit.resolution.Resolutions;

class SymbolResolver {

	private SymbolResolver() {
		// avoid instantiation
	}

	/**
	 * At LOW resolution the given symbol itself is returned, and so is any symbol that is not an
	 * OutlinedMarkerSymbol. Only outlined symbols at other resolutions go through withSize.
	 */
	static TransformableMarkerSymbol<?> adaptForResolution(TransformableMarkerSymbol<?> transformableSymbol,
			IResolution resolution) {
		if (resolution == Resolutions.LOW) {
			return transformableSymbol;
		}
		if (transformableSymbol instanceof OutlinedMarkerSymbol) {
			// a copy with the unchanged size is returned
			double size = ((OutlinedMarkerSymbol) transformableSymbol).getSize();
			return OutlinedMarkerSymbol.withSize((OutlinedMarkerSymbol) transformableSymbol, size);
		}
		return transformableSymbol;
	}

	/**
	 * Target DPI divided by the DPI of LOW; a target with twice LOW's DPI gives 2.0.
	 */
	private static double dpiRatio(IResolution targetResolution) {
		return targetResolution.getDpiValue() / Resolutions.LOW.getDpiValue();
	}

}
