package com.tormerel.comm.util;

/**
 * The message codes the print extension (WO_EXT) answers with.
 */
public enum EWoextResponseCode {

	/** More index plot pages were requested than allowed. */
	PL1212("PL1212", "The requested number of index plot pages exceeds the allowed maximum");

	private final String value;
	private final String message;

	EWoextResponseCode(String value, String message) {
		this.value = value;
		this.message = message;
	}

	public String getValue() {
		return value;
	}

	public String getMessage() {
		return message;
	}

	/** The code with the given id (case ignored), null if there is none. */
	public static EWoextResponseCode get(Object id) {
		if (id == null) {
			return null;
		}
		final String text = String.valueOf(id).trim();
		for (EWoextResponseCode code : values()) {
			if (code.value.equalsIgnoreCase(text)) {
				return code;
			}
		}
		return null;
	}
}
