/*
 * Enumerates fault codes, each paired with a fixed readable message. getCode returns the
 * constant's toString, which for this enum is its name, so E104 yields "E104".
 */
package com.tormerel.functions.controller.doc.json.dto;

public enum EFaultCode {

	E000("Request invalid"),
	E001("Request failed"),
	E101("File Path not defined"),
	E102("File Extension not correct"),
	E103("File Content not supported"),
	E104("File too large"),
	E105("File not found"),
	E106("File Operation failed"),
	E201("Database not connected"),
	E202("Can not perform Database Operation"),
	E210("Migration failed"),
	E301("Unknown User"),
	E302("Operation denied");

	private final String message;

	private EFaultCode(final String message) {
		this.message = message;
	}

	public String getCode() {
		return toString();
	}

	public String getMessage() {
		return message;
	}
}
