package com.tormerel.functions.impl.legend;

import com.tormerel.unit.IResolution;
import com.tormerel.unit.resolution.Resolutions;

/**
 * The different margins for the different components in the legend
 */
public enum LegendMargin {

	MARGIN_ICON_TEXT(10), MARGIN_BLOCK(10), MARGIN_LINE(8);

	private double baseSize;

	private LegendMargin(final int size) {
		// The margins are given in pixels at LOW resolution and are kept as inches, e.g. 10 px at
		// 100 dpi would be 0.1.
		this.baseSize = size / Resolutions.LOW.getDpiValue();
	}

	/**
	 * Returns the size in pixels scaled to the given resolution
	 */
	public int getScaledSize(final IResolution forResolution) {
		return (int) Math.round(baseSize * forResolution.getDpiValue());
	}

}
