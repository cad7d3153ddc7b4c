/*
 * Pairs a display size, built from resolution, width and height, with a column count; the three
 * size getters delegate to that size and getColumns returns the count unchanged.
 */
package com.tormerel.functions.impl.legend;

import com.tormerel.geom.display.DisplaySizes;
import com.tormerel.geom.display.IDisplaySize;
import com.tormerel.unit.IResolution;

public class ColumnSize implements IDisplaySize {

	private final int columns;
	private final IDisplaySize size;

	public ColumnSize(final IResolution resolution, final int displayWidth, final int displayHeight, final int columns) {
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
}
