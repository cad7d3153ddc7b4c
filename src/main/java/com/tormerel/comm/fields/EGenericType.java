package com.tormerel.comm.fields;

/**
 * The kinds of field values, independent of the data source: texts, whole numbers, decimal
 * numbers, dates, booleans and binary data.
 */
public enum EGenericType {
	STRING,
	NUMBER_FIXED,
	NUMBER_FLOATING,
	DATE,
	BOOLEAN,
	BINARY
}
