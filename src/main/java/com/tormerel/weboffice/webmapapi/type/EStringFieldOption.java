package com.tormerel.weboffice.webmapapi.type;

import java.util.Locale;

/**
 * How a string field of a pop-up is edited (stringFieldOption of a pop-up field info).
 */
public enum EStringFieldOption {
	TEXTBOX("textbox"), TEXTAREA("textarea"), RICHTEXT("richtext");

	private final String asString;

	private EStringFieldOption(String asString) {
		this.asString = asString;
	}

	/** The value of the web map JSON, e.g. "textbox". */
	public String getAsString() {
		return asString;
	}

	public static EStringFieldOption fromString(String value) {
		return valueOf(value.toUpperCase(Locale.ENGLISH));
	}
}
