/*
 * Maps the three WMTS dimensions a range slider can use (time, band and elevation) to the exact
 * strings that JAXB reads and writes in the project XML. fromValue turns such a string back into a
 * constant.
 */
package com.tormerel.core.config.project;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "range_slider_wmts_dimension_id_list")
@XmlEnum
public enum Range_Slider_Wmts_Dimension_Id_List {

	@XmlEnumValue("Time")
	TIME("Time"),

	@XmlEnumValue("Band")
	BAND("Band"),

	@XmlEnumValue("Elevation")
	ELEVATION("Elevation");

	private final String label;

	private Range_Slider_Wmts_Dimension_Id_List(String label) {
		this.label = label;
	}

	public String value() {
		return label;
	}

	/**
	 * Scans the constants in order and compares labels exactly, so case matters. Null or unknown
	 * text throws IllegalArgumentException carrying that text.
	 */
	public static Range_Slider_Wmts_Dimension_Id_List fromValue(String label) {
		for (Range_Slider_Wmts_Dimension_Id_List condition : Range_Slider_Wmts_Dimension_Id_List.values()) {
			if (condition.label.equals(label)) {
				return condition;
			}
		}
		throw new IllegalArgumentException(label);
	}
}
