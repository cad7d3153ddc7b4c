/*
 * Groups a section into an optional header and one RowBlock per record, all sharing column widths
 * taken from the longest text in each column. layout stacks the header and rows downward from the
 * given point and returns the widest part and the summed heights. paint passes the table width to
 * each part so that header bands span the whole table.
 */
package com.tormerel.functions.impl.render.image;

import com.tormerel.functions.impl.formfield.api.Field2;
import com.tormerel.functions.impl.formfield.api.Record2;
import com.tormerel.functions.impl.formfield.api.Section;
import com.tormerel.functions.impl.render.Block;

import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;
import org.apache.commons.lang3.tuple.Pair;

public class TableBlock implements Block {

	private final List<RowBlock> rows = new ArrayList<>();
	private HeaderBlock header;

	public TableBlock(Section table, int tableIndent) {
		if (table.hasContent()) {
			int[] widths = computeColumnWidths(table);
			// A header is built only for repeating sections, and rows only for sections where
			// isRequired holds; otherwise those parts stay empty.
			if (table.isRepeating()) {
				header = new HeaderBlock(table.getHeader(), widths);
			}
			if (table.isRequired()) {
				for (Record2 record : table.getRecords()) {
					rows.add(new RowBlock(record, widths, tableIndent));
				}
			}
		}
	}

	@Override
	public Pair<Double, Double> layout(Graphics2D g2d, double currentX, double currentY) {
		if (header == null && rows.isEmpty()) {
			return null;
		}
		double left = currentX;
		double top = currentY;
		double height;
		double height2 = 0;
		double width = 0;
		if (header != null) {
			Pair<Double, Double> headerDim = header.layout(g2d, left, top);
			if (headerDim != null) {
				width = headerDim.getLeft();
				height = headerDim.getRight();
				height2 += height;
				top += height;
			}
		}
		for (RowBlock row : rows) {
			Pair<Double, Double> rowDims = row.layout(g2d, left, top);
			if (rowDims != null) {
				width = Math.max(width, rowDims.getLeft());
				height = rowDims.getRight();
				height2 += height;
				top += height;
			}
		}
		return Pair.of(width, height2);
	}

	@Override
	public void paint(Graphics2D g2d, double panelWidth) {
		// getWidth reads the sizes stored by the last layout call.
		double width = Math.max(panelWidth, getWidth());
		if (header != null) {
			header.paint(g2d, width);
		}
		for (RowBlock r : rows) {
			r.paint(g2d, width);
		}
	}

	@Override
	public double getHeight() {
		// This sums the stored header and row text heights, so it leaves out the header's trailing
		// gap and the nested tables that layout counted.
		double height = 0;
		if (header != null) {
			height = header.getHeight();
		}
		for (RowBlock r : rows) {
			height = r.getHeight() + height;
		}
		return height;
	}

	@Override
	public double getWidth() {
		double width = 0;
		if (header != null) {
			width = header.getWidth();
		}
		for (RowBlock r : rows) {
			width = Math.max(width, r.getWidth());
		}
		return width;
	}

	// longest text per column over header and records, plus padding
	private int[] computeColumnWidths(Section table) {
		// The array is sized by getOrder, so no header or record may have more fields than that.
		// Example: header "Name" and records "Al" and "Bobby" give 5, plus padding 4, for a width
		// of 9.
		int[] widths = new int[table.getOrder()];
		if (table.isRepeating()) {
			int x = 0;
			for (Field2 c : table.getHeader().getFields()) {
				widths[x] = c.getText().length();
				x++;
			}
		}
		if (table.isRequired()) {
			for (Record2 record : table.getRecords()) {
				int x = 0;
				for (Field2 c : record.getFields()) {
					widths[x] = Math.max(c.getText().length(), widths[x]);
					x++;
				}
			}
		}
		for (int x = 0; x < widths.length; x++) {
			widths[x] = widths[x] + getPadding();
		}
		return widths;
	}

	@Override
	public String toString() {
		ToStringBuilder tsb = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
		tsb.append("header", header);
		tsb.append("rows", rows);
		return tsb.toString();
	}

}
