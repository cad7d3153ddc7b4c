/*
 * Lists the three text-matching modes for searches as XML enum values. Each constant keeps its
 * lowercase XML text so it can be written out and parsed back.
 */
package com.tormerel.core.config.project;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * Type for search_option
 * 
 * 
 */
@XmlType(name = "search_option_list")
@XmlEnum
public enum Search_Option_List {

	@XmlEnumValue("starts with")
	STARTS___WITH("starts with"), @XmlEnumValue("contains")
	CONTAINS("contains"), @XmlEnumValue("phonetic")
	PHONETIC("phonetic");

	private final String value;

	Search_Option_List(final String v) {
		value = v;
	}

	public String value() {
		return value;
	}

	/**
	 * Exact, case-sensitive lookup, so "starts with" gives STARTS___WITH, while "Starts With" or
	 * null throws IllegalArgumentException.
	 */
	public static Search_Option_List fromValue(final String v) {
		for (final Search_Option_List c : Search_Option_List.values()) {
			if (c.value.equals(v)) {
				return c;
			}
		}
		throw new IllegalArgumentException(v);
	}

}
