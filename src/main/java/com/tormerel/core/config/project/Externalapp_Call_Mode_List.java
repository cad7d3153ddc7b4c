/*
 * Maps the XML values HTTP GET and HTTP POST to enum constants. value and fromValue convert
 * between a constant and its label.
 */
package com.tormerel.core.config.project;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "externalapp_call_mode_list")
@XmlEnum
public enum Externalapp_Call_Mode_List {

	@XmlEnumValue("HTTP GET")
	HTTP___GET("HTTP GET"),
	@XmlEnumValue("HTTP POST")
	HTTP___POST("HTTP POST");

	private final String label;

	Externalapp_Call_Mode_List(String label) {
		this.label = label;
	}

	public String value() {
		return label;
	}

	/**
	 * Matches labels exactly and case-sensitively. An unknown label, or null, throws
	 * IllegalArgumentException carrying that label.
	 */
	public static Externalapp_Call_Mode_List fromValue(String label) {
		for (Externalapp_Call_Mode_List entry : Externalapp_Call_Mode_List.values()) {
			if (entry.label.equals(label)) {
				return entry;
			}
		}
		throw new IllegalArgumentException(label);
	}
}
