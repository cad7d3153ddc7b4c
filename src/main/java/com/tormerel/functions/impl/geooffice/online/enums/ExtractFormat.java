package com.tormerel.functions.impl.geooffice.online.enums;

/**
 * The file formats an ordered product can be extracted in, with the numeric format code the data
 * shop takes.
 */
public enum ExtractFormat {
	DXF(1),
	PDF(2),
	PDF_ORIGINAL(3),
	XML(4),
	ZIP(5);

	private final long value;

	ExtractFormat(final long value) {
		this.value = value;
	}

	/**
	 * @return the format code passed to the data shop
	 */
	public long getValue() {
		return value;
	}
}
