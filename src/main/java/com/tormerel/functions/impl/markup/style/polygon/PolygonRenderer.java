package com.tormerel.functions.impl.markup.style.polygon;

import com.tormerel.functions.impl.markup.style.Painter;
import com.tormerel.unit.IResolution;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.GeneralPath;

/**
 * Paints a {@link PolygonStyle}: fills the path with the fill paint, then draws the outline.
 */
public class PolygonRenderer implements Painter<GeneralPath> {

	private final IResolution resolution;
	private final PolygonStyle<?> symbol;

	public PolygonRenderer(final IResolution resolution, final PolygonStyle<?> symbol) {
		this.resolution = resolution;
		this.symbol = symbol;
	}

	@Override
	public IResolution getResolution() {
		return resolution;
	}

	/**
	 * Sets the fill paint (color or pattern) of the symbol on the graphics.
	 */
	@Override
	public void paint(final Graphics2D graphics) {
		graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		graphics.setPaint(symbol.getFillMode().createPaint(symbol.getColor(), resolution));
	}

	@Override
	public void paintWith(final Graphics2D graphics, final GeneralPath path) {
		if (symbol.isFilled()) {
			paint(graphics);
			graphics.fill(path);
		}
		symbol.getOutline().createPainter(resolution).paintWith(graphics, path);
	}
}
