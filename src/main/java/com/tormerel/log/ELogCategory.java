package com.tormerel.log;

/**
 * The parts of the program a log entry comes from.
 */
public enum ELogCategory {
	BINDER,
	COM_32,
	HANDLER,
	MAP;

	/** The category as the log parameter names it (lower case). */
	public String value() {
		return name().toLowerCase(java.util.Locale.ENGLISH);
	}
}
