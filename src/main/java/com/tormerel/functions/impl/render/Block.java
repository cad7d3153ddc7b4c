/*
 * Shared contract for the image blocks: layout places a block at a given top-left point on a
 * measuring graphics and returns its width and height, then paint draws what layout stored, so
 * layout must run first. The default methods supply fonts, glyph outlines, their bounds, colours
 * and spacing for the implementations.
 */
package com.tormerel.functions.impl.render;

import com.tormerel.core.util.file.FileUtil;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontFormatException;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.font.GlyphVector;
import java.io.IOException;

import org.apache.commons.lang3.tuple.Pair;

public interface Block {

	Pair<Double, Double> layout(Graphics2D g2d, double currentX, double currentY);

	void paint(Graphics2D g2d, double panelWidth);

	double getHeight();

	double getWidth();

	/**
	 * The bold style picks the bold font file and every other style the semibold one. The loaded
	 * font only takes the size. If the file cannot be read or parsed, a Courier New font with the
	 * requested style and size is used instead.
	 */
	default Font loadFont(int style, int size) {
		String name = "fonts/SourceCodePro-Semibold.ttf";
		switch (style) {
			case Font.BOLD:
				name = "fonts/SourceCodePro-Bold.ttf";
				break;
			default:
		}
		Font f;
		try {
			f = Font.createFont(Font.TRUETYPE_FONT, FileUtil.resolveRelativeFile(FileUtil.FileLocation.CONFIGURATION.getDirectory(), name, false)).deriveFont((float) size);
		} catch (FontFormatException | IOException ex) {
			f = new Font("Courier New", style, size);
		}
		return f;
	}

	default Color getTextColor() {
		return Color.BLACK;
	}

	default Color getBorderColor() {
		return Color.GRAY;
	}

	default Shape toOutline(Graphics2D g, Font f, String str, double xPosition, double yPosition) {
		GlyphVector vector = f.createGlyphVector(g.getFontRenderContext(), str);
		FontMetrics metrics = g.getFontMetrics(f);
		float ascent = metrics.getAscent();
		// Adding the ascent makes yPosition the top of the text line rather than its baseline, so
		// callers can stack blocks by their top edges.
		return vector.getOutline((float) xPosition, (float) yPosition + ascent);
	}

	default double getShapeHeight(Shape outline) {
		return outline.getBounds2D().getHeight();
	}

	default double getShapeWidth(Shape outline) {
		return outline.getBounds2D().getWidth();
	}

	default int getIndent() {
		return 5;
	}

	default int getPadding() {
		return 4;
	}

}
