/*
 * Strategies for placing a legend block into an existing page cell; each returns the cell whose
 * tryAdd accepted the block, or null if none did. They differ only in which cells are tried and in
 * what order.
 */
package com.tormerel.functions.impl.legend;

import java.util.List;

public enum SelectionStrategy {
	ORDERED_STRICTLY {
		@Override
		PageLegendCell select(final LegendBlock symbol, final List<PageLegendCell> allCells) {
			// Only the last cell is tried, so blocks never go back into earlier cells.
			if (!allCells.isEmpty()) {
				final PageLegendCell currentCell = allCells.get(allCells.size() - 1);
				if (currentCell.tryAdd(symbol, this)) {
					return currentCell;
				}
			}
			return null;
		}
	},
	ORDERED_TYPEWISE {
		@Override
		PageLegendCell select(final LegendBlock symbol, final List<PageLegendCell> allCells) {
			for (PageLegendCell pageLegendCell : allCells) {
				// Owners compare by ordinal, and findOwner is checked before tryAdd so cells of
				// another type are never offered the block.
				if (pageLegendCell.findOwner().ordinal() == symbol.getOwner().ordinal() && pageLegendCell.tryAdd(symbol, this)) {
					return pageLegendCell;
				}
			}
			// With no matching cell, falls back to trying only the last cell.
			return ORDERED_STRICTLY.select(symbol, allCells);
		}
	},
	UNORDERD_ON_PAGE {
		@Override
		PageLegendCell select(final LegendBlock symbol, final List<PageLegendCell> allCells) {
			// Every cell is tried in list order regardless of owner type.
			for (final PageLegendCell pageLegendCell : allCells) {
				if (pageLegendCell.tryAdd(symbol, this)) {
					return pageLegendCell;
				}
			}
			return null;
		}
	};

	abstract PageLegendCell select(final LegendBlock symbol, final List<PageLegendCell> allCells);
}
