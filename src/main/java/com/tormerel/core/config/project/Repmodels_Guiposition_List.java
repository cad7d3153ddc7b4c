/*
 * Lists where the repmodels control can be placed, Toolbar or TOC, and converts between each
 * constant and its XML string.
 */
package com.tormerel.core.config.project;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "repmodels_guiposition_list")
@XmlEnum
public enum Repmodels_Guiposition_List {

	@XmlEnumValue("Toolbar")
	TOOLBAR("Toolbar"),

	TOC("TOC");

	private final String label;

	private Repmodels_Guiposition_List(String label) {
		this.label = label;
	}

	public String value() {
		return label;
	}

	public static Repmodels_Guiposition_List fromValue(String label) {
		for (Repmodels_Guiposition_List condition : Repmodels_Guiposition_List.values()) {
			if (condition.label.equals(label)) {
				return condition;
			}
		}
		throw new IllegalArgumentException(label);
	}
}
