/*
 * Export formats, each paired with a fixed integer code; toString prints both, so PDF gives "PDF
 * (2)".
 */
package com.tormerel.functions.impl.enums;

public enum ExportFormat {
	DXF(3), PDF(2), PDF_ORIGINAL(33), SHP(34), XML(5), ZIP(34);

	private final int value;

	private ExportFormat(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}

	@Override
	public String toString() {
		return this.name() + " (" + value + ")";
	}

}
