package com.tormerel.core.connectivity.thematic;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for generic_type.
 *
 * <p>
 * The following schema fragment specifies the expected content contained
 * within this class.
 * <p>
 *
 * <pre>
 * &lt;simpleType name="generic_type">
 * &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 * &lt;enumeration value="string"/>
 * &lt;enumeration value="long"/>
 * &lt;enumeration value="float"/>
 * &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 *
 */
@XmlType(name = "generic_type")
@XmlEnum
public enum Generic_Type {

	/**
	 * The XML spellings are lowercase while the constant names are uppercase. Use value() or
	 * fromValue() for the wire form, not name().
	 */
	@XmlEnumValue("string")
	STRING("string"), @XmlEnumValue("long")
	LONG("long"), @XmlEnumValue("float")
	FLOAT("float");
	private final String value;

	Generic_Type(String v) {
		value = v;
	}

	public String value() {
		return value;
	}

	public static Generic_Type fromValue(String v) {
		for (Generic_Type c : Generic_Type.values()) {
			// The match is exact and case-sensitive. "String" throws. A null v also throws, with
			// IllegalArgumentException(null).
			if (c.value.equals(v)) {
				return c;
			}
		}
		throw new IllegalArgumentException(v);
	}

}
