/*
 * Lists the length units that routing directions can be given in, and maps each unit to its
 * capitalised XML string for JAXB and fromValue.
 */
package com.tormerel.core.config.project;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "routing_directions_length_unit_list")
@XmlEnum
public enum Routing_Directions_Length_Unit_List {

	@XmlEnumValue("Kilometers")
	KILOMETERS("Kilometers"),

	@XmlEnumValue("Meters")
	METERS("Meters"),

	@XmlEnumValue("Miles")
	MILES("Miles"),

	@XmlEnumValue("Feet")
	FEET("Feet");

	private final String label;

	private Routing_Directions_Length_Unit_List(String label) {
		this.label = label;
	}

	public String value() {
		return label;
	}

	/**
	 * Returns the first constant whose label equals the text exactly. For example, "Meters" gives
	 * METERS, while "meters" or null throws IllegalArgumentException.
	 */
	public static Routing_Directions_Length_Unit_List fromValue(String label) {
		for (Routing_Directions_Length_Unit_List condition : Routing_Directions_Length_Unit_List.values()) {
			if (condition.label.equals(label)) {
				return condition;
			}
		}
		throw new IllegalArgumentException(label);
	}
}
