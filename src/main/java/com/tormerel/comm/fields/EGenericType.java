package com.tormerel.comm.fields;

/**
 * The kinds of field values, independent of the data source: texts, whole numbers, decimal
 * numbers, dates, booleans and binary data.
 */
public enum EGenericType {
	STRING(null, true),
	NUMBER_FIXED("^[-+]?\\d+$", true),
	NUMBER_FLOATING("^[-+]?(\\d+([.,]\\d*)?|[.,]\\d+)([eE][-+]?\\d+)?$", true),
	DATE(null, true),
	BOOLEAN("^(true|false|0|1)$", false),
	BINARY(null, false);

	private final String validationExpression;
	private final boolean comparable;

	EGenericType(String validationExpression, boolean comparable) {
		this.validationExpression = validationExpression;
		this.comparable = comparable;
	}

	/** The regular expression a value typed in must match, null if any text is accepted. */
	public String getValidationExpression() {
		return validationExpression;
	}

	/** True when values can be ordered (compared by less and greater than). */
	public boolean isComparable() {
		return comparable;
	}
}
