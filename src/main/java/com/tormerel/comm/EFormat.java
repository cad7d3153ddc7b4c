package com.tormerel.comm;

/**
 * The formats a map server answers in (the f parameter).
 */
public enum EFormat {

	JSON("json"),
	PJSON("pjson");

	private final String value;

	EFormat(String value) {
		this.value = value;
	}

	/** The format as the f parameter names it. */
	public String getValue() {
		return value;
	}
}
