/*
 * The values of the GetRecords resultType attribute as an enum, each bound to its lowercase XML
 * name.
 */
package net.opengis.csw.v_2_0_2;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * The result types of GetRecords.
 */
@XmlType(name = "ResultType")
@XmlEnum
public enum ResultType {

	@XmlEnumValue("results")
	RESULTS("results"),
	@XmlEnumValue("hits")
	HITS("hits"),
	@XmlEnumValue("validate")
	VALIDATE("validate");

	private final String value;

	ResultType(String v) {
		value = v;
	}

	public String value() {
		return value;
	}

	/**
	 * The match is case-sensitive; any other string, null included, throws
	 * IllegalArgumentException.
	 */
	public static ResultType fromValue(String v) {
		for (ResultType c : ResultType.values()) {
			if (c.value.equals(v)) {
				return c;
			}
		}
		throw new IllegalArgumentException(v);
	}
}
