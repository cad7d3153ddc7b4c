package com.tormerel.functions.controller.doc.json.dto;

/**
 * The Severity of the Fault which has happened.
 */
public enum ESeverity {

	/**
	 * Gson writes these by constant name, so renaming one changes the JSON.
	 */
	WARN,
	ERROR,
	FATAL;

}
