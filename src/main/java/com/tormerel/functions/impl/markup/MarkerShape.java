/*
 * Draws simple marker shapes with Java2D, centred on the origin of the graphics passed in, and
 * maps them to the configuration marker types and the REST-API marker styles. Each constant
 * carries both codes and a filled flag, and supplies its own fill and outline drawing. fill
 * chooses one of the two by that flag, and computeExtent gives the drawn size from the half width
 * and the line thickness. Every outline stroke uses round caps and round joins.
 */
package com.tormerel.functions.impl.markup;

import com.tormerel.comm.beans.esri.Enum_Sms_Style;
import com.tormerel.core.config.project.Simplemarkertype_List;
import com.tormerel.unit.IAngle;
import com.tormerel.unit.angle.Angles;

import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.geom.GeneralPath;

/**
 * Marker shapes mapped to {@link Simplemarkertype_List} and to the REST-API {@link Enum_Sms_Style}.
 */
public enum MarkerShape {

	CIRCLE(Simplemarkertype_List.CIRCLE, Enum_Sms_Style.ESRI_SMS_CIRCLE, true) {

		@Override
		public void drawFill(int halfwidth, double linethickness, Graphics2D g2dFill) {
			// A zero-length line with a round cap as wide as the marker paints a disc, e.g. a
			// halfwidth of 5 gives a disc 10 across centred on the origin.
			Stroke stroke = new BasicStroke(halfwidth*2, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND);
			g2dFill.setStroke(stroke);
			g2dFill.drawLine(0, 0, 0, 0);
		}

		@Override
		public void drawOutline(int halfwidth, double linethickness, Graphics2D g2dOutline) {
			// The circle's outline stroke is the line thickness rounded to whole pixels, not
			// doubled as it is for the other shapes.
			Stroke stroke = new BasicStroke(((int) Math.round(linethickness)), BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND);
			g2dOutline.setStroke(stroke);

			GeneralPath generalPath = new GeneralPath();
			// Uses 37 points spaced 10 degrees apart; including 360 returns to the starting point,
			// e.g. (5, 0) for a halfwidth of 5, which closes the ring.
			for (int i = 0; i <= 360; i += 10) {
				IAngle angle = Angles.fromDegreeValue(i);
				double x = halfwidth * angle.cos();
				double y = halfwidth * angle.sin();
				if (i == 0) {
					generalPath.moveTo(x, y);
				} else {
					generalPath.lineTo(x, y);
				}
			}
			g2dOutline.draw(generalPath);
		}
	},
	CROSS(Simplemarkertype_List.CROSS, Enum_Sms_Style.ESRI_SMS_CROSS, false) {

		@Override
		public void drawFill(int halfwidth, double linethickness, Graphics2D g2dFill) {
			// A cross has no area, so filling it draws the same strokes as its outline.
			drawOutline(halfwidth, linethickness, g2dFill); // same
		}

		@Override
		public void drawOutline(int halfwidth, double linethickness, Graphics2D g2dOutline) {
			// The stroke is twice the line thickness, e.g. 1.5 gives 3; each arm runs from
			// -halfwidth to +halfwidth along one axis.
			Stroke stroke = new BasicStroke(((float) (2 * linethickness)), BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND);
			g2dOutline.setStroke(stroke);
			g2dOutline.drawLine(-halfwidth, 0, halfwidth, 0);
			g2dOutline.drawLine(0, -halfwidth, 0, halfwidth);
		}
	},
	DIAMOND(Simplemarkertype_List.DIAMOND, Enum_Sms_Style.ESRI_SMS_DIAMOND, true) {

		private GeneralPath createDiamondPath(int halfwidth) {
			final GeneralPath path = new GeneralPath();
			final int leftX = -halfwidth;
			final int rightX = halfwidth;
			final int topY = halfwidth;
			final int bottomY = -halfwidth;

			// Visits the four tips in turn and returns to the left tip to close the outline; the
			// shape is symmetric, so Java2D's downward y axis does not change it.
			path.moveTo(leftX, 0);
			path.lineTo(0, topY);
			path.lineTo(rightX, 0);
			path.lineTo(0, bottomY);
			path.lineTo(leftX, 0);
			return path;
		}

		@Override
		public void drawFill(int halfwidth, double linethickness, Graphics2D g2dFill) {
			final GeneralPath diamondPath = createDiamondPath(halfwidth);
			g2dFill.fill(diamondPath);
		}

		@Override
		public void drawOutline(int halfwidth, double linethickness, Graphics2D g2dOutline) {
			Stroke stroke = new BasicStroke(((float) (2 * linethickness)), BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND);
			g2dOutline.setStroke(stroke);
			final GeneralPath diamondPath = createDiamondPath(halfwidth);
			g2dOutline.draw(diamondPath);
		}
	},
	SQUARE(Simplemarkertype_List.SQUARE, Enum_Sms_Style.ESRI_SMS_SQUARE, true) {

		private GeneralPath createSquarePath(int halfwidth) {
			final GeneralPath path = new GeneralPath();
			final int left = -halfwidth;
			final int top = halfwidth;
			final int right = halfwidth;
			final int bottom = -halfwidth;
			// Traces the four corners of a square 2 × halfwidth wide and ends back at the first
			// corner to close it.
			path.moveTo(left, bottom);
			path.lineTo(right, bottom);
			path.lineTo(right, top);
			path.lineTo(left, top);
			path.lineTo(left, bottom);
			return path;
		}

		@Override
		public void drawFill(int halfwidth, double linethickness, Graphics2D g2dFill) {
			final GeneralPath squarePath = createSquarePath(halfwidth);
			g2dFill.fill(squarePath);
		}

		@Override
		public void drawOutline(int halfwidth, double linethickness, Graphics2D g2dOutline) {
			Stroke stroke = new BasicStroke(((float) (2 * linethickness)), BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND);
			g2dOutline.setStroke(stroke);
			final GeneralPath squarePath = createSquarePath(halfwidth);
			g2dOutline.draw(squarePath);
		}
	},
	X(Simplemarkertype_List.X, Enum_Sms_Style.ESRI_SMSX, false) {

		@Override
		public void drawFill(int halfwidth, double linethickness, Graphics2D g2dFill) {
			// An X has no area, so filling it draws the same two diagonal strokes as its outline.
			drawOutline(halfwidth, linethickness, g2dFill); // same
		}

		@Override
		public void drawOutline(int halfwidth, double linethickness, Graphics2D g2dOutline) {
			Stroke stroke = new BasicStroke(((float) (2 * linethickness)), BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND);
			g2dOutline.setStroke(stroke);
			g2dOutline.drawLine(-halfwidth, -halfwidth, halfwidth, halfwidth);
			g2dOutline.drawLine(-halfwidth, halfwidth, halfwidth, -halfwidth);
		}
	};

	/**
	 * Protected also grants package access, which MarkerSymbolFactory uses to search the constants
	 * by these codes.
	 */
	protected final Simplemarkertype_List markerType;
	protected final Enum_Sms_Style smsStyle;
	private final boolean filled;

	private MarkerShape(Simplemarkertype_List markerType, Enum_Sms_Style smsStyle, boolean filled) {
		this.markerType = markerType;
		this.smsStyle = smsStyle;
		this.filled = filled;
	}

	public boolean isFilled() {
		return filled;
	}

	/**
	 * Whether only the outline of the marker is drawn, i.e. it is not filled.
	 */
	public boolean isOutlineOnly() {
		return !filled;
	}

	/**
	 * Filled shapes span twice the halfwidth; the others also add the line thickness, e.g.
	 * halfwidth 5 and thickness 2 give 10 when filled and 12 otherwise.
	 */
	public double computeExtent(double linethickness, double halfwidth) {
		if (filled) {
			return 2 * halfwidth;
		} else {
			return (halfwidth * 2) + linethickness;
		}
	}

	/**
	 * Draws the marker centered on the origin of the given graphics: filled shapes are filled, the
	 * others are outlined.
	 */
	public void fill(int halfwidth, double linethickness, Graphics2D g2d) {
		// For CROSS and X both branches draw the same strokes, because their drawFill delegates to
		// drawOutline.
		if (filled) {
			drawFill(halfwidth, linethickness, g2d);
		} else {
			drawOutline(halfwidth, linethickness, g2d);
		}
	}

	/**
	 * The width of a line of the given width widened by the border width on both sides, e.g. 2
	 * with a border of 1 gives 4.
	 */
	public double scaledWidth(double width, double border) {
		return width + 2 * border;
	}

	public Enum_Sms_Style getSmsStyle() {
		return smsStyle;
	}

	/**
	 * The REST-API style of the marker; same as {@link #getSmsStyle()}.
	 */
	public Enum_Sms_Style getStyleCode() {
		return smsStyle;
	}

	public abstract void drawOutline(int halfwidth, double linethickness, Graphics2D g2dOutline);

	public abstract void drawFill(int halfwidth, double linethickness, Graphics2D g2dFill);

}
