/*
 * Lists the six comparison operators a search may use. The XML text of each constant is the
 * operator symbol itself, and value() returns that same symbol.
 */
package com.tormerel.core.config.project;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * Type for search_operator
 * 
 * 
 */
@XmlType(name = "search_operator_list")
@XmlEnum
public enum Search_Operator_List {

	@XmlEnumValue("=")
	EQUAL_TO("="), @XmlEnumValue("<>")
	NOT_EQUAL_TO("<>"), @XmlEnumValue(">")
	GREATER_THAN(">"), @XmlEnumValue("<")
	LESS_THAN("<"), @XmlEnumValue(">=")
	GREATER_THAN_OR_EQUAL_TO(">="), @XmlEnumValue("<=")
	LESS_THAN_OR_EQUAL_TO("<=");

	private final String value;

	Search_Operator_List(final String v) {
		value = v;
	}

	public String value() {
		return value;
	}

	/**
	 * Whole-string equality means ">" returns GREATER_THAN and never GREATER_THAN_OR_EQUAL_TO, so
	 * ">=" must be written in full. Unknown text or null throws IllegalArgumentException.
	 */
	public static Search_Operator_List fromValue(final String v) {
		for (final Search_Operator_List c : Search_Operator_List.values()) {
			if (c.value.equals(v)) {
				return c;
			}
		}
		throw new IllegalArgumentException(v);
	}

}
