/*
 * Paints one marker at a single point onto a Graphics2D. paint sets antialiasing, opacity and
 * color from the symbol. applyTransform moves, rotates and shifts the graphics to the marker's
 * position. drawMarker then fills the shape there.
 */
package com.tormerel.functions.impl.marker2;

import com.tormerel.functions.executor.color.ColorConverter;
import com.tormerel.functions.impl.markup.style.Painter;
import com.tormerel.geom.pointcoll.IPointCollSinglepoint;
import com.tormerel.unit.IResolution;

import java.awt.AlphaComposite;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

public class MarkerSymbolRenderer implements Painter {

	private final IResolution resolution;
	private final AbstractMarkerSymbol symbol;

	public MarkerSymbolRenderer(final IResolution resolution, final AbstractMarkerSymbol symbol) {
		this.resolution = resolution;
		this.symbol = symbol;
	}

	protected AbstractMarkerSymbol getSymbol() {
		return symbol;
	}

	@Override
	public IResolution getResolution() {
		return resolution;
	}

	protected void applyTransform(final Graphics2D g, final IPointCollSinglepoint pts) {
		// Sets up the graphics state first. Afterwards g is left styled and transformed, so
		// callers drawing further markers need their own copy of g or must restore it.
		paint(g);
		g.translate(pts.getCoordinate().getX(), pts.getCoordinate().getY());
		g.rotate(symbol.getAngle().getRadianValue());
		// The offset is applied after the rotation, so it moves the marker along its rotated
		// vertical axis.
		g.translate(0, symbol.getOffset());
		// Everything drawn after this is halved in both directions.
		g.scale(0.5, 0.5);
	}

	@Override
	public void paint(final Graphics2D g) {
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, (float) symbol.getScale()));
		g.setColor(ColorConverter.toAwtColor(symbol.getColor()));
	}

	public void drawMarker(final Graphics2D g, final IPointCollSinglepoint pts) {
		applyTransform(g, pts);
		symbol.getStyle().fill((int) Math.round(scaleToResolution(symbol.getSize())), scaleToResolution(symbol.getWidth()), g);
	}

	@Override
	public void paintWith(final Graphics2D g, final Object pts) {
		drawMarker(g, (IPointCollSinglepoint) pts);
	}
}
