/*
 * Builds the legend label font for Arabic output: the configured label size is scaled by target
 * DPI over low DPI and applied to a fixed Arial face in the chosen style.
 */
package com.tormerel.functions.impl.legend;

import com.tormerel.core.config.project.Fontstyle_List;
import com.tormerel.core.config.project.LEGEND_DYNAMIC_SETTINGS_Config;
import com.tormerel.unit.IResolution;
import com.tormerel.unit.resolution.Resolutions;

import java.awt.Font;

public class ArabicFontProvider implements FontProvider {

	
	public ArabicFontProvider() {
		
	}
	
	@Override
	public Font createFont(IResolution resolution, LEGEND_DYNAMIC_SETTINGS_Config config, Fontstyle_List fontStyle) {
		final double scaleFactor = resolution.getDpiValue() / Resolutions.LOW.getDpiValue();
		// Label_Size must be an integer string, or parseInt throws NumberFormatException; e.g.
		// size 10 with a factor of 1.5 rounds to 15.
		int size = (int) Math.round(Integer.parseInt(config.getLabel_Size()) * scaleFactor);
		int fontStyleFlag = getFontStyleValue(fontStyle);
		return new Font("Arial", fontStyleFlag, size);
	}
	
	private static int getFontStyleValue(Fontstyle_List fontstyle) {
		int fontStyleFlag;
		switch (fontstyle) {
		case BOLD:
			fontStyleFlag = Font.BOLD;
			break;
		case ITALIC:
			fontStyleFlag = Font.ITALIC;
			break;
		case BOLDITALIC:
			fontStyleFlag = Font.BOLD | Font.ITALIC;
			break;
		// Any style other than the three listed falls through to PLAIN.
		default:
			fontStyleFlag = Font.PLAIN;
		}
		return fontStyleFlag;
	}

}
