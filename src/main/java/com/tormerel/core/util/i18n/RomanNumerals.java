package com.tormerel.core.util.i18n;

import java.util.Locale;

/**
 * Roman numerals (I, IV, XII, MCMXC, ...).
 */
final class RomanNumerals {

	private RomanNumerals() {
	}

	/** The value of the roman numeral (case ignored); 0 when the text is no valid roman numeral. */
	static Integer toInteger(String text) {
		if (text == null || text.isEmpty()) {
			return 0;
		}
		final String numeral = text.toUpperCase(Locale.ENGLISH);
		int result = 0;
		int previous = 0;
		for (int i = numeral.length() - 1; i >= 0; i--) {
			final int value = valueOf(numeral.charAt(i));
			if (value == 0) {
				return 0;
			}
			if (value < previous) {
				result -= value;
			} else {
				result += value;
				previous = value;
			}
		}
		// only canonical numerals count, e.g. "IIII" or "IC" do not
		return toRoman(result).equals(numeral) ? result : 0;
	}

	private static int valueOf(char c) {
		switch (c) {
			case 'I':
				return 1;
			case 'V':
				return 5;
			case 'X':
				return 10;
			case 'L':
				return 50;
			case 'C':
				return 100;
			case 'D':
				return 500;
			case 'M':
				return 1000;
			default:
				return 0;
		}
	}

	private static final int[] VALUES = { 1000, 900, 500, 400, 100, 90, 50, 40, 10, 9, 5, 4, 1 };
	private static final String[] SYMBOLS = { "M", "CM", "D", "CD", "C", "XC", "L", "XL", "X", "IX", "V", "IV", "I" };

	private static String toRoman(int value) {
		final StringBuilder builder = new StringBuilder();
		int rest = value;
		for (int i = 0; i < VALUES.length; i++) {
			while (rest >= VALUES[i]) {
				builder.append(SYMBOLS[i]);
				rest -= VALUES[i];
			}
		}
		return builder.toString();
	}
}
