package com.tormerel.functions.support.format;

import com.tormerel.functions.precision.DecimalPrecision;

/**
 * The precision numbers are formatted with (decimal digits, and whether the service's own precision
 * is used); the decimal precision of the number formats.
 */
public class NumberPrecision extends DecimalPrecision {

	public NumberPrecision(int decimalDigits, boolean esriUsage) {
		super(decimalDigits, esriUsage);
	}
}
