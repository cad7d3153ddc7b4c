/*
 * Two inclusion modes, OHNE and MIT, carrying the codes 0 and 1.
 */
package com.tormerel.functions.impl.enums;

public enum InclusionMode {
	OHNE(0), MIT(1);

	private int value;

	private InclusionMode(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
