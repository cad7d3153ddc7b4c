/*
 * Lists the simple marker shapes as XML enum values. Each constant keeps its capitalised XML text,
 * and fromValue() converts that text back to a constant.
 */
package com.tormerel.core.config.project;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * Type for simplemarkertype
 * 
 * 
 */
@XmlType(name = "simplemarkertype_list")
@XmlEnum
public enum Simplemarkertype_List {

	@XmlEnumValue("Circle")
	CIRCLE("Circle"), @XmlEnumValue("Cross")
	CROSS("Cross"), @XmlEnumValue("Diamond")
	DIAMOND("Diamond"), @XmlEnumValue("Square")
	SQUARE("Square"), X("X");

	private final String value;

	Simplemarkertype_List(final String v) {
		value = v;
	}

	public String value() {
		return value;
	}

	/**
	 * Exact matching, so "Circle" gives CIRCLE, while "circle" or null throws
	 * IllegalArgumentException.
	 */
	public static Simplemarkertype_List fromValue(final String v) {
		for (final Simplemarkertype_List c : Simplemarkertype_List.values()) {
			if (c.value.equals(v)) {
				return c;
			}
		}
		throw new IllegalArgumentException(v);
	}

}
