package com.tormerel.commons.util;

/**
 * Number helpers.
 */
public final class NumberUtil {

	private NumberUtil() {
	}

	/** True when the text is an unsigned whole number that fits a long, e.g. "12". */
	public static boolean isUnsignedLong(String text) {
		if (text == null || text.isEmpty() || text.length() > 19) {
			return false;
		}
		for (int i = 0; i < text.length(); i++) {
			if (!Character.isDigit(text.charAt(i))) {
				return false;
			}
		}
		try {
			Long.parseLong(text);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}
}
