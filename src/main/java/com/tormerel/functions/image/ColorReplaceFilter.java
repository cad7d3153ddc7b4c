/*
 * Maps each pixel exactly equal to the source color, all 32 bits including alpha, to the target
 * color; other pixels become the fallback color or stay unchanged, depending on the no-match mode.
 * It works only through PixelFilter.filter.
 */
package com.tormerel.functions.image;

import com.tormerel.core.util.ThrowableUtil;

public class ColorReplaceFilter extends PixelFilter {

	private final int sourceColor;
	private final int targetColor;

	private final int fallbackColor;
	private final NoMatchMode noMatchMode ;

	public ColorReplaceFilter(int sourceColor, int targetColor, int fallbackColor, NoMatchMode noMatchMode) {
		this.sourceColor = sourceColor;
		this.targetColor = targetColor;
		this.fallbackColor = fallbackColor;
		this.noMatchMode = noMatchMode;
	}

	@Override
    int mapPixel(int pixel) {
		
		if (pixel == sourceColor) {
			return targetColor;
		}
		if (noMatchMode == NoMatchMode.REMOVE_COLOR_NO_MATCH) {
			return fallbackColor;
		}
		if (noMatchMode == NoMatchMode.ORIGINAL_COLOR_NO_MATCH) {
			return pixel;
		}

		// A null mode reaches this throw for any pixel that does not match.
		throw ThrowableUtil.create("unhandled removeColorMode: " + noMatchMode, null);
    }

	@Override
    public void applyInPlace(RasterImage image) {
	    throw new UnsupportedOperationException();
    }
}
