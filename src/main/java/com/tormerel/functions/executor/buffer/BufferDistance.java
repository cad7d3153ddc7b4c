package com.tormerel.functions.executor.buffer;

import java.math.BigDecimal;

/**
 * The distance (in map units, as configured or entered) a buffer is built with.
 */
public final class BufferDistance {

	private final double value;

	private BufferDistance(final double value) {
		this.value = value;
	}

	public static BufferDistance of(final double value) {
		return new BufferDistance(value);
	}

	public static BufferDistance parse(final double value) {
		return new BufferDistance(value);
	}

	/**
	 * @param text the distance as text, with a dot or a comma as decimal separator
	 * @throws NumberFormatException if the text is no number
	 */
	public static BufferDistance parse(final String text) {
		return new BufferDistance(Double.parseDouble(text.trim().replace(',', '.')));
	}

	public double getDistance() {
		return value;
	}

	/**
	 * @return the distance as text without trailing zeros, e.g. "50" or "2.5"
	 */
	public String getValue() {
		return format();
	}

	public String format() {
		return BigDecimal.valueOf(value).stripTrailingZeros().toPlainString();
	}

	@Override
	public String toString() {
		return format();
	}
}
