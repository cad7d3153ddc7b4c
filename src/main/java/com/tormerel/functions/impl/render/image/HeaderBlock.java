/*
 * Draws a table header as one line of text on a light grey band, with a darker rule along the
 * band's bottom edge. The constructor pads the cells into a single string. layout turns that
 * string into a glyph outline inset by INSET from the given point and records the band size. paint
 * later fills a band at least as wide as the width the caller passes, then fills the text.
 */
package com.tormerel.functions.impl.render.image;

import com.tormerel.functions.impl.formfield.api.Field2;
import com.tormerel.functions.impl.formfield.api.Row2;
import com.tormerel.functions.impl.render.Block;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;
import org.apache.commons.lang3.tuple.Pair;

public class HeaderBlock implements Block {

	private static final int PLAIN_STYLE = Font.PLAIN;

	private static final int FONT_SIZE = 14;
	private static final double INSET = 4;

	private static final float[] BACKGROUND_HSB = Color.RGBtoHSB(227, 227, 227, null);
	private static final Color BACKGROUND = Color.getHSBColor(
		BACKGROUND_HSB[0], BACKGROUND_HSB[1], BACKGROUND_HSB[2]);

	private static final float[] BORDER_HSB = Color.RGBtoHSB(150, 150, 150, null);
	private static final Color BORDER = Color.getHSBColor(
		BORDER_HSB[0], BORDER_HSB[1], BORDER_HSB[2]);

	/**
	 * Null when the record is missing, has no fields or pads to blank text; layout then returns
	 * null and paint draws nothing.
	 */
	private final String text;
	private Shape outline;
	private double width, height;

	public HeaderBlock(Row2 asRecord, int[] columnWidths) {
		text = buildText(asRecord, columnWidths);
	}

	@Override
	public Pair<Double, Double> layout(Graphics2D g2d, double currentX, double currentY) {
		if (text == null) {
			return null;
		}
		Font f = loadFont(PLAIN_STYLE, FONT_SIZE);
		outline = toOutline(g2d, f, text, currentX + INSET, currentY + INSET);
		// Example: an outline 100 wide and 12 high gives width 108 and height 20, and layout
		// returns 24 as the height.
		width = getShapeWidth(outline) + (2 * INSET);
		height = getShapeHeight(outline) + (2 * INSET);
		// The extra INSET in the returned height leaves a gap below the band. That gap is not
		// counted in getHeight.
		return Pair.of(width, height + INSET);
	}

	@Override
	public void paint(Graphics2D g2d, double panelWidth) {
		if (outline == null) {
			return;
		}
		// Stretching the band to the panel width makes a header span its whole table rather than
		// just its own text.
		double pw = Math.max(panelWidth, width);
		double ph = height;
		Rectangle2D bounds = outline.getBounds2D();
		double topX = bounds.getMinX() - INSET;
		double topY = bounds.getMinY() - INSET;
		Rectangle2D.Double background = new Rectangle2D.Double(topX, topY, pw, ph);
		g2d.setColor(BACKGROUND);
		g2d.fill(background);
		Line2D.Double line = new Line2D.Double(
			topX, topY + ph, topX + pw, topY + ph);
		g2d.setColor(BORDER);
		g2d.draw(line);
		g2d.setColor(getTextColor());
		g2d.fill(outline);
	}

	@Override
	public double getHeight() {
		return height;
	}

	@Override
	public double getWidth() {
		return width;
	}

	private static String buildText(Row2 record, int[] columnWidths) {
		if (record == null || record.getFields().isEmpty()) {
			return null;
		}
		int x = 0;
		StringBuilder sb = new StringBuilder();
		for (Field2 cell : record.getFields()) {
			// Each cell is left-aligned in a field set by the larger of its own getLength and its
			// column width, so "Id" in a column of width 6 becomes "Id" plus four spaces.
			// columnWidths needs an entry for every field.
			sb.append(String.format("%-" + Math.max(cell.getLength(), columnWidths[x]) + "s", cell.getText()));
			x++;
		}
		return StringUtils.isBlank(sb.toString()) ? null : sb.toString();
	}

	@Override
	public String toString() {
		ToStringBuilder tsb = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
		tsb.append("asString", text);
		return tsb.toString();
	}

}
