package com.tormerel.util;

import java.awt.GraphicsEnvironment;
import java.util.Arrays;
import java.util.Locale;

/**
 * Font helpers.
 */
public final class FontUtil {

	private static final String DEFAULT_FAMILY = "SansSerif";

	private FontUtil() {
	}

	/**
	 * The family as installed on this machine (matched case-insensitively), or the default family
	 * (SansSerif) if no such font is installed.
	 */
	public static String validateFontFamily(String family) {
		if (family == null || family.trim().isEmpty()) {
			return DEFAULT_FAMILY;
		}
		final String wanted = family.trim().toLowerCase(Locale.ENGLISH);
		String[] installed;
		try {
			installed = GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames(Locale.ENGLISH);
		} catch (Throwable e) {
			installed = new String[0];
		}
		return Arrays.stream(installed).filter(f -> f.toLowerCase(Locale.ENGLISH).equals(wanted)).findFirst()
				.orElse(DEFAULT_FAMILY);
	}
}
