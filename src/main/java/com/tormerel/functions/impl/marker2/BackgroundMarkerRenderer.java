/*
 * Draws only the outline of the marker shape instead of filling it, with the same transform, color
 * and opacity setup as MarkerSymbolRenderer.
 */
package com.tormerel.functions.impl.marker2;

import com.tormerel.geom.pointcoll.IPointCollSinglepoint;
import com.tormerel.unit.IResolution;

import java.awt.Graphics2D;

public class BackgroundMarkerRenderer extends MarkerSymbolRenderer {

	public BackgroundMarkerRenderer(final IResolution resolution, final AbstractMarkerSymbol symbol) {
		super(resolution, symbol);
	}

	@Override
	public void drawMarker(final Graphics2D g, final IPointCollSinglepoint pts) {
		applyTransform(g, pts);
		// The size is rounded to whole units after scaling, while the width is passed unrounded.
		getSymbol().getStyle().drawOutline((int) Math.round(scaleToResolution(getSymbol().getSize())), scaleToResolution(getSymbol().getWidth()), g);
	}

	@Override
	public void paint(final Graphics2D g, final Object pts) {
		drawMarker(g, (IPointCollSinglepoint) pts);
	}
}
