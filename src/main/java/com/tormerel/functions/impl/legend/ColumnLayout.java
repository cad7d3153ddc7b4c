/*
 * Arranges legend containers side by side as columns, and is itself a LegendContainer inside a
 * parent tree. Blocks arrive through tryAdd, which first tries the existing columns. If none
 * accepts the block, tryAdd opens a new RowLegendCell column in the width the parent allots, minus
 * the width already used. The layout's size is the sum of the column widths by the tallest column,
 * and render stretches the columns horizontally to fill the paper. childSize and availableSize
 * answer space queries from the columns by asking this container's own parent.
 */
package com.tormerel.functions.impl.legend;

import com.tormerel.core.util.UncheckedException;
import com.tormerel.functions.executor.color.ArgbColor;
import com.tormerel.functions.image.RasterImage;
import com.tormerel.geom.display.DisplaySizes;
import com.tormerel.geom.display.IDisplaySize;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class ColumnLayout extends LegendContainer {

	/**
	 * Columns run left to right; this class only appends to the list, so list order is drawing
	 * order.
	 */
	private final List<LegendContainer> columns;

	public ColumnLayout(final LegendContainer parent) {
		super(parent);
		this.columns = new ArrayList<>();
	}

	@Override
	public String toString() {
		final ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
		builder.append("columns", columns);
		return builder.toString();
	}

	@Override
	public LegendStatistics getModel() {
		return new LegendStatistics(columns);
	}

	@Override
	public List<LegendBlock> getBlocks() {
		final List<LegendBlock> blocks = new ArrayList<>();
		for (final LegendContainer column : columns) {
			blocks.addAll(column.getBlocks());
		}
		return blocks;
	}

	@Override
	public RasterImage render(final IDisplaySize paperSize) {
		double width = 0;
		double height = 0;
		for (final LegendContainer column : columns) {
			final IDisplaySize columnSize = column.getSize();
			width += columnSize.getDisplayWidth();
			height = Math.max(height, columnSize.getDisplayHeight());
		}
		// Scale factors from content to paper; e.g. columns 100 and 200 wide on paper 600 wide
		// give kw 2. With no columns both sums are zero, so the ratios become infinite for a
		// non-zero paper and a blank white image results.
		final double kw = paperSize.getDisplayWidth() / width;
		final double kh = paperSize.getDisplayHeight() / height;
		// Content larger than the paper in either direction is not shrunk; it ends in the
		// exception below.
		if (kw >= 1 && kh >= 1) {
			final RasterImage result = new RasterImage(paperSize, ArgbColor.WHITE);
			double x = 0;
			for (final LegendContainer column : columns) {
				final IDisplaySize childSize = column.getSize();
				// Each column gets its width times kw and the full paper height, placed at its
				// unscaled offset times kw, so the 100 and 200 columns land at x 0 and 200 with
				// widths 200 and 400.
				result.drawImage(column.render(DisplaySizes.create(getResolution(), (int) Math.round(childSize.getDisplayWidth() * kw), paperSize.getDisplayHeight())),
						(int) Math.round(x * kw), 0);
				x += childSize.getDisplayWidth();
			}
			return result;
		}
		throw UncheckedException.ni("invalid bounds for column model");
	}

	@Override
	public IDisplaySize getSize() {
		int width = 0;
		int height = 0;
		for (final LegendContainer column : columns) {
			final IDisplaySize childSize = column.getSize();
			width += childSize.getDisplayWidth();
			height = Math.max(height, childSize.getDisplayHeight());
		}
		return DisplaySizes.create(getResolution(), width, height);
	}

	@Override
	public boolean tryAdd(final LegendBlock block, final SelectionStrategy strategy) {
		// Strict ordering lets only the last column take the block, so earlier columns never
		// receive later blocks; other strategies take the first column that accepts it.
		if (strategy == SelectionStrategy.ORDERED_STRICTLY) {
			if (!columns.isEmpty() && columns.get(columns.size() - 1).tryAdd(block, strategy)) {
				return true;
			}
		} else {
			for (final LegendContainer column : columns) {
				if (column.tryAdd(block, strategy)) {
					return true;
				}
			}
		}
		// No column accepted the block: offer it the width the parent allots this layout minus
		// what the columns already use, at the full allotted height, and open a new column if any
		// layout fits.
		final IDisplaySize size = getSize();
		final IDisplaySize available = this.getParent().childSize(this);
		final int width = available.getDisplayWidth() - size.getDisplayWidth();
		final LayoutSize layout = block.fitFirst(DisplaySizes.create(available.getResolution(), width, available.getDisplayHeight()));
		if (layout != null) {
			final RowLegendCell cell = new RowLegendCell(this, layout, block);
			columns.add(cell);
			return true;
		}
		return false;
	}

	@Override
	public IDisplaySize childSize(final LegendContainer child) {
		// A child's width is the parent's allotment minus its siblings' widths, so it includes the
		// child's own current width; e.g. 1000 with siblings 300 and 200 gives 500. Returns null
		// for a container that is not one of the columns.
		if (columns.contains(child)) {
			final IDisplaySize size = getParent().childSize(this);
			int width = size.getDisplayWidth();
			final int height = size.getDisplayHeight();
			for (final LegendContainer column : columns) {
				if (column != child) {
					width -= column.getSize().getDisplayWidth();
				}
			}
			return DisplaySizes.create(getResolution(), width, height);
		}
		return null;
	}

	@Override
	public IDisplaySize availableSize(final LegendContainer child) {
		if (columns.contains(child)) {
			final IDisplaySize useSize = getSize();
			final IDisplaySize coSize = getParent().availableSize(this);
			// Scales the child's width by available over used width; e.g. used 400, available 800
			// and child 150 give 300, truncated by the int cast.
			final double scale = (double) coSize.getDisplayWidth() / useSize.getDisplayWidth();
			return DisplaySizes.create(getResolution(), (int) (child.getSize().getDisplayWidth() * scale), coSize.getDisplayHeight());
		}
		return null;
	}
}
