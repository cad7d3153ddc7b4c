/*
 * Maps the three scalebar display modes onto enum constants for XML binding, with value() and
 * fromValue() converting to and from the same text that JAXB reads and writes.
 */
package com.tormerel.core.config.project;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * Type for scalebar_display
 * 
 * 
 */
@XmlType(name = "scalebar_display_list")
@XmlEnum
public enum Scalebar_Display_List {

	@XmlEnumValue("widget")
	WIDGET("widget"), @XmlEnumValue("scale")
	SCALE("scale"),

	@XmlEnumValue("widget and scale")
	WIDGET___AND___SCALE("widget and scale");

	private final String value;

	Scalebar_Display_List(final String v) {
		value = v;
	}

	public String value() {
		return value;
	}

	/**
	 * Matching is exact and case-sensitive, so "widget and scale" gives WIDGET___AND___SCALE,
	 * while null or "Widget" throws IllegalArgumentException.
	 */
	public static Scalebar_Display_List fromValue(final String v) {
		for (final Scalebar_Display_List c : Scalebar_Display_List.values()) {
			if (c.value.equals(v)) {
				return c;
			}
		}
		throw new IllegalArgumentException(v);
	}

}
