/*
 * Draws one table record as a padded text line, with any nested sections stacked beneath it and
 * indented by the table indent. layout positions the text outline, then lays out each nested
 * TableBlock below it and returns the combined size. paint fills the stored outline and paints the
 * nested tables, so layout must come first.
 */
package com.tormerel.functions.impl.render.image;

import com.tormerel.functions.impl.formfield.api.Field2;
import com.tormerel.functions.impl.formfield.api.Record2;
import com.tormerel.functions.impl.formfield.api.Section;
import com.tormerel.functions.impl.render.Block;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;
import org.apache.commons.lang3.tuple.Pair;

public class RowBlock implements Block {

	private static final int PLAIN_STYLE = Font.PLAIN;

	private static final int FONT_SIZE = 14;
	private static final double INSET = 4;

	private final String text;
	private final int indent;
	private final List<TableBlock> embeddedTables = new ArrayList<>();
	private Shape outline;
	/**
	 * These fields hold only the text line's size; layout's return value counts the nested tables,
	 * but these fields do not.
	 */
	private double width, height;

	public RowBlock(Record2 record, int[] columnWidths, int tableIndent) {
		text = buildText(record, columnWidths);
		for (Section t : record.getSections()) {
			if (t.hasContent()) {
				embeddedTables.add(new TableBlock(t, tableIndent));
			}
		}
		// A record with no text puts its nested tables flush with the row's left edge instead of
		// indenting them.
		indent = text == null
			? 0
			: tableIndent;
	}

	@Override
	public Pair<Double, Double> layout(Graphics2D g2d, double currentX, double currentY) {
		double x = currentX;
		double y = currentY;
		double width = 0;
		double height = 0;
		if (text != null) {
			Font f = loadFont(PLAIN_STYLE, FONT_SIZE);
			// Unlike the header, the text is not inset from the top, and its height gets only 2
			// extra.
			outline = toOutline(g2d, f, text, x + INSET, y);
			this.width = getShapeWidth(outline) + (2 * INSET);
			this.height = getShapeHeight(outline) + 2;
			width = this.width;
			height = this.height;
			y += 2 * getIndent();
		}
		// Example: a 14-high outline gives a height of 16, so nested tables start 26 below the row
		// top: the 10 gap plus 16.
		y += height;
		for (TableBlock table : embeddedTables) {
			Pair<Double, Double> tableDims = table.layout(g2d, x + indent, y);
			if (tableDims != null) {
				width = Math.max(width, tableDims.getLeft() + indent);
				height += tableDims.getRight();
				y += tableDims.getRight();
			}
		}
		if (text != null && !embeddedTables.isEmpty()) {
			// The 20 added here covers the 10 gap above the nested tables and 10 below them. With
			// one 40-high nested table under the example text, the row reports 16 + 40 + 20 = 76.
			height += 4 * getIndent();
		}
		return Pair.of(width, height);
	}

	@Override
	public void paint(Graphics2D g2d, double panelWidth) {
		if (outline != null) {
			g2d.setColor(getTextColor());
			g2d.fill(outline);
		}
		for (TableBlock r : embeddedTables) {
			r.paint(g2d, 0);
		}
	}

	@Override
	public double getHeight() {
		return height;
	}

	@Override
	public double getWidth() {
		return width;
	}

	private static String buildText(Record2 record, int[] columnWidths) {
		if (record == null || record.getFields().isEmpty()) {
			return null;
		}
		int x = 0;
		StringBuilder sb = new StringBuilder();
		for (Field2 cell : record.getFields()) {
			sb.append(String.format("%-" + Math.max(cell.getLength(), columnWidths[x]) + "s", cell.getText()));
			x++;
		}
		return StringUtils.isBlank(sb.toString()) ? null : sb.toString();
	}

	@Override
	public String toString() {
		ToStringBuilder tsb = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
		tsb.append("asString", text);
		tsb.append("embeddedTables", embeddedTables);
		return tsb.toString();
	}

}
