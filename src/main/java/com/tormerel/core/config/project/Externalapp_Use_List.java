/*
 * Maps the four XML usage labels, such as Single Hit and External, to enum constants. value and
 * fromValue convert between a constant and its label.
 */
package com.tormerel.core.config.project;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "externalapp_use_list")
@XmlEnum
public enum Externalapp_Use_List {

	@XmlEnumValue("Single Hit")
	SINGLE___HIT("Single Hit"),
	@XmlEnumValue("Multiple Hit")
	MULTIPLE___HIT("Multiple Hit"),
	@XmlEnumValue("Single and Multiple Hit")
	SINGLE___AND___MULTIPLE___HIT("Single and Multiple Hit"),
	@XmlEnumValue("External")
	EXTERNAL("External");

	private final String label;

	Externalapp_Use_List(String label) {
		this.label = label;
	}

	public String value() {
		return label;
	}

	/**
	 * Needs an exact, case-sensitive label; single and multiple hit is a separate constant, not a
	 * combination of the other two.
	 */
	public static Externalapp_Use_List fromValue(String label) {
		for (Externalapp_Use_List entry : Externalapp_Use_List.values()) {
			if (entry.label.equals(label)) {
				return entry;
			}
		}
		throw new IllegalArgumentException(label);
	}
}
