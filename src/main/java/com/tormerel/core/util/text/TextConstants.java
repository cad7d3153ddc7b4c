package com.tormerel.core.util.text;

public class TextConstants {

	/** Line end used in texts built for logs and messages. */
	public static final String NEW_LINE = "\n";
}
