package com.tormerel.functions.geoserver.agsrest;

/**
 * Reads values of the REST response beans whose Java type does not match what the JSON holds
 * (flags kept as text, sizes kept as big integers), so callers get the value they expect whether
 * the bean keeps it as text or already typed.
 */
public final class BeanValues {

	private BeanValues() {
	}

	/**
	 * The flag: null stays null, a Boolean is returned as is, text is read with
	 * {@link Boolean#valueOf(String)} ("true" in any case is true, all else false).
	 */
	public static Boolean toBoolean(final Object value) {
		if (value == null) {
			return null;
		}
		if (value instanceof Boolean) {
			return (Boolean) value;
		}
		return Boolean.valueOf(value.toString().trim());
	}

	/**
	 * The integer value of a number, or of text holding an integer.
	 *
	 * @throws NullPointerException if the value is null
	 * @throws NumberFormatException if the value is text that is not an integer
	 */
	public static int toInt(final Object value) {
		if (value instanceof Number) {
			return ((Number) value).intValue();
		}
		return Integer.parseInt(value.toString().trim());
	}
}
