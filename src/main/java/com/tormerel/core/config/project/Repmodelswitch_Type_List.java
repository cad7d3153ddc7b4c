/*
 * Binds the three repmodel switch styles to their XML strings. value() yields the label for
 * output, and fromValue parses the label back into a constant.
 */
package com.tormerel.core.config.project;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "repmodelswitch_type_list")
@XmlEnum
public enum Repmodelswitch_Type_List {

	@XmlEnumValue("Compact")
	COMPACT("Compact"),

	@XmlEnumValue("Expandable")
	EXPANDABLE("Expandable"),

	@XmlEnumValue("Preview")
	PREVIEW("Preview");

	private final String label;

	private Repmodelswitch_Type_List(String label) {
		this.label = label;
	}

	public String value() {
		return label;
	}

	/**
	 * Linear exact match on the label. "compact" in lower case, or null, throws
	 * IllegalArgumentException instead of returning a default.
	 */
	public static Repmodelswitch_Type_List fromValue(String label) {
		for (Repmodelswitch_Type_List condition : Repmodelswitch_Type_List.values()) {
			if (condition.label.equals(label)) {
				return condition;
			}
		}
		throw new IllegalArgumentException(label);
	}
}
