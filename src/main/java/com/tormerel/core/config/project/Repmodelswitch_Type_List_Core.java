/*
 * Binds the two core repmodel switch styles, one labelled "Value list" with a space and one
 * labelled "Accordion", to the strings JAXB uses in the XML.
 */
package com.tormerel.core.config.project;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "repmodelswitch_type_list_core")
@XmlEnum
public enum Repmodelswitch_Type_List_Core {

	@XmlEnumValue("Value list")
	VALUE___LIST("Value list"),

	@XmlEnumValue("Accordion")
	ACCORDION("Accordion");

	private final String label;

	private Repmodelswitch_Type_List_Core(String label) {
		this.label = label;
	}

	public String value() {
		return label;
	}

	/**
	 * Compares labels exactly and case-sensitively; any text other than the two labels, including
	 * null, throws IllegalArgumentException.
	 */
	public static Repmodelswitch_Type_List_Core fromValue(String label) {
		for (Repmodelswitch_Type_List_Core condition : Repmodelswitch_Type_List_Core.values()) {
			if (condition.label.equals(label)) {
				return condition;
			}
		}
		throw new IllegalArgumentException(label);
	}
}
