package com.tormerel.core.connectivity.thematic;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for status.
 *
 * <p>
 * The following schema fragment specifies the expected content contained
 * within this class.
 * <p>
 *
 * <pre>
 * &lt;simpleType name="status">
 * &lt;restriction base="{http://www.w3.org/2001/XMLSchema}NCName">
 * &lt;enumeration value="FATAL"/>
 * &lt;enumeration value="ERROR"/>
 * &lt;enumeration value="WARN"/>
 * &lt;enumeration value="INFO"/>
 * &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 *
 */
@XmlType(name = "status")
@XmlEnum
public enum Status {

	/**
	 * The constant names are exactly the XML values, so value() and fromValue() use name() and
	 * valueOf().
	 */
	FATAL, ERROR, WARN, INFO;

	public String value() {
		return name();
	}

	public static Status fromValue(String v) {
		// valueOf is case-sensitive and throws for unknown text. It throws NullPointerException
		// for null.
		return valueOf(v);
	}

}
