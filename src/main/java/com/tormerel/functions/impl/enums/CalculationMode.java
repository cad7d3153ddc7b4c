/*
 * Three calculation modes, each carrying a fixed integer code that getValue returns.
 */
package com.tormerel.functions.impl.enums;

public enum CalculationMode {
	KEINE(0), ARITHM(1), NACH_EZ(2);

	private int value;

	private CalculationMode(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
