package com.tormerel.functions.controller.measure;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import com.tormerel.core.util.NumberFormatter;
import com.tormerel.functions.precision.DecimalPrecision;
import com.tormerel.unit.angle.Angles;
import com.tormerel.unit.length.LengthUnits;

/**
 * The measured values sent to the client (lengths, areas, angles): the project's decimal digits
 * and the display's length unit, in the user's number format; whole numbers without decimals.
 */
class MeasurementFormatterTest {

	@Test
	void formatsLengthsAreasAndAnglesWithUnitAndPrecision() {
		final String dot = NumberFormatter.forUserLocale().getDecimalSeparator();
		final MeasurementFormatter meters = new MeasurementFormatter(new DecimalPrecision(2, false), LengthUnits.METER);
		assertEquals("1234" + dot + "57 m", meters.formatWithUnit(1234.5678));
		assertEquals("250 m", meters.formatWithUnit(250.0));
		assertEquals("12000000" + dot + "25 m\u00b2", meters.formatSquareArea(1.200000025E7));
		assertEquals("30" + dot + "50 \u00b0", meters.formatAngle(Angles.fromDegreeValue(30.5)));
		assertEquals("45 \u00b0 r = 12" + dot + "50", meters.formatWithRadius(45, 12.5).trim());
		assertEquals("", meters.formatWithUnit(null));

		final MeasurementFormatter feet = new MeasurementFormatter(new DecimalPrecision(1, false), LengthUnits.FOOT_I18);
		assertEquals("-3" + dot + "3 ft", feet.formatWithUnit(-3.28084));
	}
}
