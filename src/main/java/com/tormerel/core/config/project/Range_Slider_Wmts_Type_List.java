/*
 * Binds the two single-value range slider control types to their XML strings. JAXB and fromValue
 * both use the labels, which contain a space that the constant names cannot hold.
 */
package com.tormerel.core.config.project;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "range_slider_wmts_type_list")
@XmlEnum
public enum Range_Slider_Wmts_Type_List {

	@XmlEnumValue("SingleValue Slider")
	SINGLE_VALUE___SLIDER("SingleValue Slider"),

	@XmlEnumValue("SingleValue Stepper")
	SINGLE_VALUE___STEPPER("SingleValue Stepper");

	private final String label;

	private Range_Slider_Wmts_Type_List(String label) {
		this.label = label;
	}

	public String value() {
		return label;
	}

	/**
	 * The match is exact and case-sensitive, so "SingleValue slider" or null throws
	 * IllegalArgumentException.
	 */
	public static Range_Slider_Wmts_Type_List fromValue(String label) {
		for (Range_Slider_Wmts_Type_List condition : Range_Slider_Wmts_Type_List.values()) {
			if (condition.label.equals(label)) {
				return condition;
			}
		}
		throw new IllegalArgumentException(label);
	}
}
