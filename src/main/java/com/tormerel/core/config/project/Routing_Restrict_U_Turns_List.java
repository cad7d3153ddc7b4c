/*
 * Lists the four U-turn restriction modes for routing, from allowing backtracking to forbidding
 * it. Each mode maps to a multi-word XML string that JAXB and fromValue use.
 */
package com.tormerel.core.config.project;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "routing_restrict_u_turns_list")
@XmlEnum
public enum Routing_Restrict_U_Turns_List {

	@XmlEnumValue("Allow backtrack")
	ALLOW___BACKTRACK("Allow backtrack"),

	@XmlEnumValue("Dead ends and intersections")
	DEAD___ENDS___AND___INTERSECTIONS("Dead ends and intersections"),

	@XmlEnumValue("At dead ends only")
	AT___DEAD___ENDS___ONLY("At dead ends only"),

	@XmlEnumValue("No backtrack")
	NO___BACKTRACK("No backtrack");

	private final String label;

	private Routing_Restrict_U_Turns_List(String label) {
		this.label = label;
	}

	public String value() {
		return label;
	}

	/**
	 * Scans in declaration order for an exact label match, so spacing and case must match. For
	 * example, "No backtrack" gives NO___BACKTRACK, and any other text, including null, throws
	 * IllegalArgumentException.
	 */
	public static Routing_Restrict_U_Turns_List fromValue(String label) {
		for (Routing_Restrict_U_Turns_List condition : Routing_Restrict_U_Turns_List.values()) {
			if (condition.label.equals(label)) {
				return condition;
			}
		}
		throw new IllegalArgumentException(label);
	}
}
