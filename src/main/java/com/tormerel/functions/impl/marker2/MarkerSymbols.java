/*
 * Builds outlined markers from a markup element's stroke. The marker size is the stroke width
 * times a link size, the color is parsed from the stroke color and the angle is zero. The shape
 * depends on which GUI is current.
 */
package com.tormerel.functions.impl.marker2;

import com.tormerel.comm.beans.wocomm_cs.MARKUP_ELEMENT_Client;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.client.gui.EGui;
import com.tormerel.core.client.gui.GuiResolver;
import com.tormerel.functions.executor.color.ColorConverter;
import com.tormerel.functions.impl.markup.MarkerShape;
import com.tormerel.unit.angle.Angles;

public class MarkerSymbols {

	private MarkerSymbols() {
	}

	public static AbstractMarkerSymbol createMarker(final MARKUP_ELEMENT_Client ele, final EGui gui) {
		return createMarker(ele, gui, 1.0);
	}

	public static AbstractMarkerSymbol createMarker(final MARKUP_ELEMENT_Client ele, final EGui gui, final double linkSize) {
		double f = 1d;
		f = f * linkSize;
		// Example: a stroke width of 4 with linkSize 1.5 gives size 6; the stroke width passed to
		// the marker is always 0.
		return new OutlinedMarkerSymbol(styleFor(gui), ColorConverter.parse(ele.getStroke_Color()), ele.getStroke_Width() * f, Angles.zero(), 0);
	}

	public static AbstractMarkerSymbol createMarker(final MARKUP_ELEMENT_Client ele) {
		return createMarker(ele, 1.0);
	}

	public static AbstractMarkerSymbol createMarker(final MARKUP_ELEMENT_Client ele, final double target) {
		// When no GUI is passed, reads the current one from the injector's GuiResolver.
		return createMarker(ele, InjectorHolder.getInjector().getInstance(GuiResolver.class).getCurrentGui(), target);
	}

	private static MarkerShape styleFor(final EGui gui) {
		// Only the html GUI gets squares; any other GUI, or null, gets circles.
		if (gui != null && gui.equals(EGui.html)) {
			return MarkerShape.SQUARE;
		} else {
			return MarkerShape.CIRCLE;
		}
	}
}
