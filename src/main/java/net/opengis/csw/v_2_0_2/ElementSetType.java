/*
 * The CSW element set names as an enum, each constant bound to its lowercase XML value.
 */
package net.opengis.csw.v_2_0_2;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * The element sets of a record.
 */
@XmlType(name = "ElementSetType")
@XmlEnum
public enum ElementSetType {

	@XmlEnumValue("brief")
	BRIEF("brief"),
	@XmlEnumValue("summary")
	SUMMARY("summary"),
	@XmlEnumValue("full")
	FULL("full");

	private final String value;

	ElementSetType(String v) {
		value = v;
	}

	public String value() {
		return value;
	}

	/**
	 * The match is exact and case-sensitive, so "Full" or null throws IllegalArgumentException.
	 */
	public static ElementSetType fromValue(String v) {
		for (ElementSetType c : ElementSetType.values()) {
			if (c.value.equals(v)) {
				return c;
			}
		}
		throw new IllegalArgumentException(v);
	}
}
