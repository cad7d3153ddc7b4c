/*
 * Builds the map marker symbol for a nettrace start, barrier or result marker from its project
 * configuration and wraps it in a MarkerSymbolHolder. create hands the config to buildSymbol.
 * buildSymbol gets the shape and fill color through getMarkerType and getColor, because those
 * getters are read from the three concrete config classes rather than the shared type. It takes
 * the remaining values straight from the config, and the outline settings decide which of the two
 * symbol classes is built.
 */
package com.tormerel.functions.impl.nettrace.results.marker;

import com.tormerel.core.config.project.NETTRACE_BARRIER_MARKER_SYMBOL_Config;
import com.tormerel.core.config.project.NETTRACE_RESULT_MARKER_SYMBOL_Config;
import com.tormerel.core.config.project.NETTRACE_START_MARKER_SYMBOL_Config;
import com.tormerel.core.config.project.Nettrace_Flag_Marker_Symbol_Type;
import com.tormerel.core.config.project.Simplemarkertype_List;
import com.tormerel.functions.executor.color.ArgbColor;
import com.tormerel.functions.executor.color.ColorConverter;
import com.tormerel.functions.impl.markup.MarkerShape;
import com.tormerel.functions.impl.markup.MarkerSymbolFactory;
import com.tormerel.functions.impl.marker2.AbstractMarkerSymbol;
import com.tormerel.functions.impl.marker2.MultilayerMarkerSymbol;
import com.tormerel.functions.impl.marker2.OutlinedMarkerSymbol;
import com.tormerel.unit.IAngle;
import com.tormerel.unit.angle.Angles;

public class NettraceFlagSymbolFactory {

	/**
	 * The class offers only static methods, so it cannot be instantiated.
	 */
	private NettraceFlagSymbolFactory() {}
	
	public static MarkerSymbolHolder create(Nettrace_Flag_Marker_Symbol_Type markerTypeF) {
		return new MarkerSymbolHolder(buildSymbol(markerTypeF));
	}
	
	private static AbstractMarkerSymbol buildSymbol(Nettrace_Flag_Marker_Symbol_Type markerTypeF) {
		MarkerShape shape = MarkerSymbolFactory.toShape(getMarkerType(markerTypeF));
		// Transparency is applied to the fill color only; the outline color below is parsed
		// without alpha.
		ArgbColor fillColor = ColorConverter.parseWithAlpha(getColor(markerTypeF), markerTypeF.getTransparency());
		// intValue drops any fractional part of the configured size.
		int size = markerTypeF.getMarkersize().intValue();
		IAngle angle = Angles.fromDegreeValue(markerTypeF.getAngle().doubleValue());
		// The configured width is passed to the symbol as its aspect ratio.
		double aspectRatio = markerTypeF.getWidth().doubleValue();
		ArgbColor outlineColor = ColorConverter.parse(markerTypeF.getOutlinecolor());
		double outlineWidth = markerTypeF.getOutlinewidth().doubleValue();
		
		// A layered symbol with an outline is built only when the outline color parses to a
		// non-null value and the width is strictly positive; an outline width of 0 or a color that
		// does not parse gives the plain symbol without outline arguments.
		if (outlineColor != null && outlineWidth > 0.0) {
			return new MultilayerMarkerSymbol(shape, fillColor, size, angle, aspectRatio, outlineColor, outlineWidth);
		}
		else {
			return new OutlinedMarkerSymbol(shape, fillColor, size, angle, aspectRatio);
		}
	}

	private static String getColor(Nettrace_Flag_Marker_Symbol_Type markerTypeF) {
		if (markerTypeF instanceof NETTRACE_START_MARKER_SYMBOL_Config) {
			return ((NETTRACE_START_MARKER_SYMBOL_Config) markerTypeF).getColor();
		}
		if (markerTypeF instanceof NETTRACE_BARRIER_MARKER_SYMBOL_Config) {
			return ((NETTRACE_BARRIER_MARKER_SYMBOL_Config) markerTypeF).getColor();
		}
		if (markerTypeF instanceof NETTRACE_RESULT_MARKER_SYMBOL_Config) {
			return ((NETTRACE_RESULT_MARKER_SYMBOL_Config) markerTypeF).getColor();
		}
		// Config types other than the three handled here fall back to a fixed fill color string.
		return "0,0,0";
	}

	private static Simplemarkertype_List getMarkerType(Nettrace_Flag_Marker_Symbol_Type markerTypeF) {
		if (markerTypeF instanceof NETTRACE_START_MARKER_SYMBOL_Config) {
			return ((NETTRACE_START_MARKER_SYMBOL_Config) markerTypeF).getType();
		}
		if (markerTypeF instanceof NETTRACE_BARRIER_MARKER_SYMBOL_Config) {
			return ((NETTRACE_BARRIER_MARKER_SYMBOL_Config) markerTypeF).getType();
		}
		if (markerTypeF instanceof NETTRACE_RESULT_MARKER_SYMBOL_Config) {
			return ((NETTRACE_RESULT_MARKER_SYMBOL_Config) markerTypeF).getType();
		}
		// Config types other than the three handled here fall back to a circle shape.
		return Simplemarkertype_List.CIRCLE;
	}
}
