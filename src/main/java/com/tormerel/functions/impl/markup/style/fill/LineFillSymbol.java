/*
 * Hatches a polygon with parallel lines and then draws its border. The base style is built hollow,
 * so only the renderer paints the inside. It clips to the path, rotates the graphics about the
 * path centre and draws horizontal lines one step apart. getSymbol turns the same hatch symbol,
 * outline, angle, separation and offset into a line fill bean.
 */
package com.tormerel.functions.impl.markup.style.fill;

import com.tormerel.comm.beans.esri.Type_Outline_Sms;
import com.tormerel.comm.beans.esri.Type_Symbol_Sls;
import com.tormerel.comm.beans.ssc.Type_Symbol_Lfs;
import com.tormerel.functions.executor.color.ArgbColor;
import com.tormerel.functions.impl.markup.FillMode;
import com.tormerel.functions.impl.markup.StrokeStyle;
import com.tormerel.functions.impl.markup.style.Painter;
import com.tormerel.functions.impl.markup.style.polygon.PolygonStyle;
import com.tormerel.functions.impl.symbol.SimpleLineSymbol;
import com.tormerel.unit.IAngle;
import com.tormerel.unit.IResolution;

import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;

/**
 * Line fill symbol: the inside is hatched with parallel lines of a line symbol, at an angle, a
 * separation and an offset; the border is drawn with the outline.
 */
public class LineFillSymbol extends PolygonStyle<Type_Symbol_Lfs> {

	private final SimpleLineSymbol lineSymbol;
	private final IAngle angle;
	private final double separation;
	private final double offset;

	public LineFillSymbol(final StrokeStyle lineStyle, final ArgbColor lineColor, final double lineWidth,
			final IAngle angle, final double separation, final double offset, final StrokeStyle outlineStyle,
			final ArgbColor outlineColor, final double outlineWidth) {
		// A hollow mode with a transparent fill makes the base isFilled false, so the base never
		// fills the inside and the hatch lines are the only fill.
		super(FillMode.HOLLOW, ArgbColor.TRANSPARENT_WHITE, outlineStyle, outlineColor, outlineWidth);
		this.lineSymbol = new SimpleLineSymbol(lineStyle, lineColor, lineWidth);
		this.angle = angle;
		this.separation = separation;
		this.offset = offset;
	}

	/**
	 * @return the symbol of the hatch lines
	 */
	public SimpleLineSymbol getHatchSymbol() {
		return lineSymbol;
	}

	@Override
	public boolean isMarkerEnabled() {
		// The base result reduces to the outline's flag, because the base fill is hollow, so the
		// symbol is drawn when either the hatch or the border is.
		return lineSymbol.isMarkerEnabled() || super.isMarkerEnabled();
	}

	@Override
	public Painter<GeneralPath> createPainter(final IResolution resolution) {
		return new LineFillRenderer(resolution);
	}

	@Override
	public Type_Symbol_Lfs getSymbol() {
		final Type_Symbol_Lfs symbol = new Type_Symbol_Lfs();
		symbol.setLine_Symbol((Type_Symbol_Sls) lineSymbol.getSymbol());
		// The outline bean is copied field by field into the outline type the line fill bean
		// expects: style, width and colors.
		final Type_Symbol_Sls border = (Type_Symbol_Sls) getOutline().getSymbol();
		final Type_Outline_Sms outline = new Type_Outline_Sms();
		outline.setStyle(border.getStyle());
		outline.setWidth(border.getWidth());
		outline.getColors().addAll(border.getColors());
		symbol.setOutline(outline);
		// A null angle is written as 0 degrees, the same horizontal hatch the renderer draws.
		symbol.setAngle(angle != null ? angle.getDegreeValue() : 0d);
		symbol.setSeparation(separation);
		symbol.setOffset(offset);
		return symbol;
	}

	/**
	 * Draws the hatch lines clipped to the polygon, then the outline.
	 */
	private final class LineFillRenderer implements Painter<GeneralPath> {

		private final IResolution resolution;

		LineFillRenderer(final IResolution resolution) {
			this.resolution = resolution;
		}

		@Override
		public IResolution getResolution() {
			return resolution;
		}

		@Override
		public void paint(final Graphics2D graphics) {
			lineSymbol.createPainter(resolution).paint(graphics);
		}

		@Override
		public void paintWith(final Graphics2D graphics, final GeneralPath path) {
			final double step = scaleToResolution(separation);
			// A step of zero or less would keep the loop from advancing, so the hatch is skipped
			// and only the outline is drawn.
			if (lineSymbol.isMarkerEnabled() && step > 0) {
				// The clip and transform are saved here and restored after the loop, so the
				// outline and later drawing are neither clipped nor rotated.
				final Shape oldClip = graphics.getClip();
				final AffineTransform oldTransform = graphics.getTransform();
				graphics.clip(path);
				paint(graphics);
				// the lines run horizontally in a frame rotated by the angle around the path centre
				final Rectangle2D bounds = path.getBounds2D();
				final double cx = bounds.getCenterX();
				final double cy = bounds.getCenterY();
				// Half the diagonal reaches every corner at any rotation, and one extra step
				// covers the shift. For 30 by 40 bounds and a step of 10 the radius is 25 + 10 =
				// 35.
				final double radius = Math.hypot(bounds.getWidth(), bounds.getHeight()) / 2 + step;
				graphics.rotate(angle != null ? -angle.getRadianValue() : 0d, cx, cy);
				// Java keeps the sign of the left operand, so an offset of 25 with step 10 gives
				// 5, while -25 gives -5 and starts the lines slightly lower.
				final double shift = scaleToResolution(offset) % step;
				for (double y = cy - radius + shift; y <= cy + radius; y += step) {
					graphics.draw(new Line2D.Double(cx - radius, y, cx + radius, y));
				}
				graphics.setTransform(oldTransform);
				graphics.setClip(oldClip);
			}
			// Runs whether or not the hatch was drawn, after the graphics state is restored.
			getOutline().createPainter(resolution).paintWith(graphics, path);
		}
	}
}
