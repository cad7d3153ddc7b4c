/*
 * Lists the comparison operator names that a filter capability list can report, mapping each
 * constant to its exact XML spelling.
 */
package net.opengis.wfs.v_1_1_0.ogc_simple;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * The names of the comparison operators.
 */
@XmlType(name = "ComparisonOperatorType")
@XmlEnum
public enum ComparisonOperatorType {

	@XmlEnumValue("LessThan")
	LESS_THAN("LessThan"),
	@XmlEnumValue("GreaterThan")
	GREATER_THAN("GreaterThan"),
	@XmlEnumValue("LessThanEqualTo")
	LESS_THAN_EQUAL_TO("LessThanEqualTo"),
	@XmlEnumValue("GreaterThanEqualTo")
	GREATER_THAN_EQUAL_TO("GreaterThanEqualTo"),
	@XmlEnumValue("EqualTo")
	EQUAL_TO("EqualTo"),
	@XmlEnumValue("NotEqualTo")
	NOT_EQUAL_TO("NotEqualTo"),
	@XmlEnumValue("Like")
	LIKE("Like"),
	@XmlEnumValue("Between")
	BETWEEN("Between"),
	@XmlEnumValue("NullCheck")
	NULL_CHECK("NullCheck");

	/**
	 * The exact XML spelling, set once by the constructor.
	 */
	private final String value;

	ComparisonOperatorType(String v) {
		value = v;
	}

	public String value() {
		return value;
	}

	/**
	 * Finds the constant by a linear scan using case-sensitive equals: EqualTo gives EQUAL_TO,
	 * while equalTo, an unknown name or null throws IllegalArgumentException.
	 */
	public static ComparisonOperatorType fromValue(String v) {
		for (ComparisonOperatorType c : ComparisonOperatorType.values()) {
			if (c.value.equals(v)) {
				return c;
			}
		}
		throw new IllegalArgumentException(v);
	}
}
