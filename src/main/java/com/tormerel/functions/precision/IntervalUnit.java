/*
 * Two enum constants, DAY and SECOND, naming interval units.
 */
package com.tormerel.functions.precision;

public enum IntervalUnit {
	DAY, SECOND
}
