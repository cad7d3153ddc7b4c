/*
 * Lists the message severity levels for XML binding. Each constant stores its text, and value()
 * and fromValue() convert between text and constant.
 */
package com.tormerel.core.config.project;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * Type for severity
 * 
 *
 */
@XmlType(name = "severity_list")
@XmlEnum
public enum Severity_List {

	FATAL("FATAL"), ERROR("ERROR"), WARNING("WARNING"), @XmlEnumValue("WARNING_UPGRADE")
	WARNING___UPGRADE("WARNING_UPGRADE"), DEBUG("DEBUG");

	private final String value;

	Severity_List(final String v) {
		value = v;
	}

	public String value() {
		return value;
	}

	public static Severity_List fromValue(final String v) {
		for (final Severity_List c : Severity_List.values()) {
			if (c.value.equals(v)) {
				return c;
			}
		}
		throw new IllegalArgumentException(v);
	}

}
