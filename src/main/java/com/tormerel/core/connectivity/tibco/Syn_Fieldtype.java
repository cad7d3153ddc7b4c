/*
 * Five field type constants; their ordinal values follow this declaration order.
 */
package com.tormerel.core.connectivity.tibco;

public enum Syn_Fieldtype {
	NUMERIC, BOOLEAN, STRING, BINARY, DATE;
}
