/*
 * Lists the five scalebar units as XML enum values. Each constant holds its full display text,
 * including the abbreviation in parentheses, and that text is the form stored in XML.
 */
package com.tormerel.core.config.project;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * Type for scalebar_unit
 * 
 * 
 */
@XmlType(name = "scalebar_unit_list")
@XmlEnum
public enum Scalebar_Unit_List {

	@XmlEnumValue("Meters (m)")
	METERS____M__("Meters (m)"),

	@XmlEnumValue("Feet (ft)")
	FEET____FT__("Feet (ft)"),

	@XmlEnumValue("Miles (mi)")
	MILES____MI__("Miles (mi)"),

	@XmlEnumValue("Kilometers (km)")
	KILOMETERS____KM__("Kilometers (km)"),

	@XmlEnumValue("Decimal degree (deg)")
	DECIMAL___DEGREE____DEG__("Decimal degree (deg)");

	private final String value;

	Scalebar_Unit_List(final String v) {
		value = v;
	}

	public String value() {
		return value;
	}

	/**
	 * Compares the whole text with equals, so "Meters (m)" resolves to METERS____M__, while
	 * "Meters", "meters (m)" or null all throw IllegalArgumentException.
	 */
	public static Scalebar_Unit_List fromValue(final String v) {
		for (final Scalebar_Unit_List c : Scalebar_Unit_List.values()) {
			if (c.value.equals(v)) {
				return c;
			}
		}
		throw new IllegalArgumentException(v);
	}

}
