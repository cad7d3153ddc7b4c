/*
 * Loads legend fonts from TrueType files in the configuration directory, chosen by style and sized
 * from the legend settings scaled to the output resolution. A failure while creating the font is
 * logged and answered with the font from the provider returned by
 * LegendFactory.createArabicFontProvider.
 */
package com.tormerel.functions.impl.legend;

import com.tormerel.core.config.project.Fontstyle_List;
import com.tormerel.core.config.project.LEGEND_DYNAMIC_SETTINGS_Config;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.file.FileUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.unit.IResolution;
import com.tormerel.unit.resolution.Resolutions;

import java.awt.Font;
import java.io.File;

public class LegendFontFactory implements FontProvider {

	@Override
	public Font createFont(final IResolution resolution, final LEGEND_DYNAMIC_SETTINGS_Config overrides, final Fontstyle_List fontstyle) {
		try {
			// Size scales with resolution relative to Resolutions.LOW: a label size of 10 at a dpi
			// twice LOW's gives 20.
			final double factor = resolution.getDpiValue() / Resolutions.LOW.getDpiValue();
			final int fontSize = (int) Math.round(Integer.parseInt(overrides.getLabel_Size()) * factor);
			return Font.createFont(Font.TRUETYPE_FONT, fontFile(fontstyle)).deriveFont((float) fontSize);
		} catch (final Exception e) {
			Logs.UTIL.debug("Font could not be created, Arial will be used as fallback", e);
			return LegendFactory.createArabicFontProvider().createFont(resolution, overrides, fontstyle);
		}
	}

	private static File fontFile(final Fontstyle_List fontstyle) {
		return FileUtil.resolveRelativeFile(FileUtil.FileLocation.CONFIGURATION.getDirectory(), fontFileName(fontstyle), false);
	}

	private static String fontFileName(final Fontstyle_List fontstyle) {
		// Styles without a case here end in the exception thrown below.
		switch (fontstyle) {
			case BOLD:
				return "fonts/OpenSans-Bold.ttf";
			case ITALIC:
				return "fonts/OpenSans-SemiboldItalic.ttf";
			case BOLDITALIC:
				return "OpenSans-BoldItalic.ttf";
		}
		throw ThrowableUtil.create("Unsupported fonstyle: " + fontstyle);
	}
}
