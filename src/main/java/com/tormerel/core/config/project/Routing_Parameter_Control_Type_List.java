/*
 * Lists the control types a routing parameter can show (none, textbox or listbox), using
 * lower-case strings in the XML.
 */
package com.tormerel.core.config.project;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "routing_parameter_control_type_list")
@XmlEnum
public enum Routing_Parameter_Control_Type_List {

	@XmlEnumValue("none")
	NONE("none"),

	@XmlEnumValue("textbox")
	TEXTBOX("textbox"),

	@XmlEnumValue("listbox")
	LISTBOX("listbox");

	private final String label;

	private Routing_Parameter_Control_Type_List(String label) {
		this.label = label;
	}

	public String value() {
		return label;
	}

	/**
	 * The labels are lower case and matching is exact, so "Textbox" or null throws
	 * IllegalArgumentException rather than returning NONE.
	 */
	public static Routing_Parameter_Control_Type_List fromValue(String label) {
		for (Routing_Parameter_Control_Type_List condition : Routing_Parameter_Control_Type_List.values()) {
			if (condition.label.equals(label)) {
				return condition;
			}
		}
		throw new IllegalArgumentException(label);
	}
}
