/*
 * Holds the result of fitting a legend block: a display size built from resolution, width and
 * height, together with the number of columns the block is laid out in. LabeledBlock creates it in
 * layoutWith and reads getColumns back in render. The size getters delegate to the wrapped size,
 * and toString lists all four values.
 */
package com.tormerel.functions.impl.legend;

import com.tormerel.geom.display.DisplaySizes;
import com.tormerel.geom.display.IDisplaySize;
import com.tormerel.unit.IResolution;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class LayoutSize implements IDisplaySize {

	private final int columns;
	private final IDisplaySize size;

	public LayoutSize(final IResolution resolution, final int displayWidth, final int displayHeight, final int columns) {
		this.size = DisplaySizes.create(resolution, displayWidth, displayHeight);
		this.columns = columns;
	}

	@Override
	public int getDisplayWidth() {
		return size.getDisplayWidth();
	}

	@Override
	public int getDisplayHeight() {
		return size.getDisplayHeight();
	}

	@Override
	public IResolution getResolution() {
		return size.getResolution();
	}

	public int getColumns() {
		return columns;
	}

	@Override
	public String toString() {
		final ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
		builder.append("resolution", getResolution());
		builder.append("displayWidth", getDisplayWidth());
		builder.append("displayHeight", getDisplayHeight());
		builder.append("columns", columns);
		return builder.toString();
	}
}
