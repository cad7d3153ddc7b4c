/*
 * Draws a picture marker's image at a point, rotated by the symbol's angle and shifted by its
 * negated hand point.
 */
package com.tormerel.functions.impl.marker2;

import com.tormerel.functions.impl.markup.style.Painter;
import com.tormerel.geom.pointcoll.IPointCollSinglepoint;
import com.tormerel.unit.IResolution;

import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;

public class PictureMarkerRenderer implements Painter<IPointCollSinglepoint> {

	private final IResolution resolution;
	private final PictureMarkerSymbol symbol;

	public PictureMarkerRenderer(final IResolution resolution, final PictureMarkerSymbol symbol) {
		this.resolution = resolution;
		this.symbol = symbol;
	}

	@Override
	public IResolution getResolution() {
		return resolution;
	}

	/**
	 * Leaves g unchanged; paintWith builds its own transform and passes it to drawImage.
	 */
	@Override
	public void paint(final Graphics2D g) {

	}

	@Override
	public void paintWith(final Graphics2D g, final IPointCollSinglepoint pts) {
		// The steps apply to image pixels in reverse order: shift by the offset along y, scale by
		// scaleToResolution(1), shift by the scaled negated hand point, rotate, then move to the
		// point. Because the offset comes before the scale, it is in image units.
		final AffineTransform t = new AffineTransform();
		t.translate(pts.getCoordinate().getX(), pts.getCoordinate().getY());
		final double scl = scaleToResolution(1);
		t.rotate(symbol.getAngle().getRadianValue());
		t.translate(scaleToResolution(-symbol.getOriginX()), scaleToResolution(-symbol.getOriginY()));
		t.scale(scl, scl);
		t.translate(0, symbol.getOffset());
		// Draws with a null image observer; the transform goes only to this call, so g's own
		// transform stays as it was.
		g.drawImage(symbol.getMapDisplay().getImage(), t, null);
	}
}
