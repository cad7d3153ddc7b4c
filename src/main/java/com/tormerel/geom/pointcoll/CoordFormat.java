package com.tormerel.geom.pointcoll;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * The formats coordinate values are written in.
 */
public final class CoordFormat implements ICoordFormat {

	private static final CoordFormat FULL = new CoordFormat(value -> plain(BigDecimal.valueOf(value)));

	private final java.util.function.Function<Double, String> writer;

	private CoordFormat(java.util.function.Function<Double, String> writer) {
		this.writer = writer;
	}

	/** The value as text, "" for no value. */
	@Override
	public String getValueString(Double value) {
		return value == null ? "" : writer.apply(value);
	}

	private static String plain(BigDecimal value) {
		final BigDecimal stripped = value.stripTrailingZeros();
		return stripped.scale() < 0 ? stripped.setScale(0).toPlainString() : stripped.toPlainString();
	}

	/** Every digit of the value, plain (no exponent), no trailing zeros. */
	public static CoordFormat full() {
		return FULL;
	}

	/** The value rounded (half up) to the given number of decimals. */
	public static CoordFormat scaled(final int decimals) {
		return new CoordFormat(value -> BigDecimal.valueOf(value).setScale(decimals, RoundingMode.HALF_UP).toPlainString());
	}

	/**
	 * Degrees, minutes and seconds (e.g. 47°30'15.5"), the seconds written with the given format.
	 */
	public static CoordFormat degree(final DecimalFormat secondsFormat) {
		return new CoordFormat(value -> {
			final String sign = value < 0 ? "-" : "";
			double abs = Math.abs(value);
			int degrees = (int) Math.floor(abs);
			double minutesFull = (abs - degrees) * 60d;
			int minutes = (int) Math.floor(minutesFull);
			double seconds = (minutesFull - minutes) * 60d;
			// rounding of the seconds may give 60: carry over
			if (parse(secondsFormat, seconds) >= 60d) {
				seconds = 0d;
				minutes++;
				if (minutes == 60) {
					minutes = 0;
					degrees++;
				}
			}
			return sign + degrees + "°" + minutes + "'" + secondsFormat.format(seconds) + "\"";
		});
	}

	/**
	 * Degrees and decimal minutes (e.g. 47°30.258'), the minutes written with the given format.
	 */
	public static CoordFormat degreeMinutes(final DecimalFormat minutesFormat) {
		return new CoordFormat(value -> {
			final String sign = value < 0 ? "-" : "";
			double abs = Math.abs(value);
			int degrees = (int) Math.floor(abs);
			double minutes = (abs - degrees) * 60d;
			if (parse(minutesFormat, minutes) >= 60d) {
				minutes = 0d;
				degrees++;
			}
			return sign + degrees + "°" + minutesFormat.format(minutes) + "'";
		});
	}

	private static double parse(DecimalFormat format, double value) {
		try {
			return format.parse(format.format(value)).doubleValue();
		} catch (java.text.ParseException e) {
			return value;
		}
	}
}
