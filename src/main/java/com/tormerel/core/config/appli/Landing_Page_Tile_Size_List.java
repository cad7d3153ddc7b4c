package com.tormerel.core.config.appli;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for landing_page_tile_size_list.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * <p>
 * 
 * <pre>
 * &lt;simpleType name="landing_page_tile_size_list">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}NMTOKEN">
 *     &lt;enumeration value="1x1"/>
 *     &lt;enumeration value="2x2"/>
 *     &lt;enumeration value="4x2"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "landing_page_tile_size_list")
@XmlEnum
public enum Landing_Page_Tile_Size_List {

	/**
	 * Each token is written as width x height, for example "4x2". The XML strings cannot serve as
	 * Java identifiers, so each constant carries its token as a separate value.
	 */
	@XmlEnumValue("1x1")
	SIZE_1_X_1("1x1"), @XmlEnumValue("2x2")
	SIZE_2_X_2("2x2"), @XmlEnumValue("4x2")
	SIZE_4_X_2("4x2");
	private final String value;

	Landing_Page_Tile_Size_List(String v) {
		value = v;
	}

	public String value() {
		return value;
	}

	/**
	 * The match is exact, so "4X2" or " 2x2" is rejected with the offending value in the message.
	 * A null argument also throws, because no constant equals null.
	 */
	public static Landing_Page_Tile_Size_List fromValue(String v) {
		for (Landing_Page_Tile_Size_List c : Landing_Page_Tile_Size_List.values()) {
			if (c.value.equals(v)) {
				return c;
			}
		}
		throw new IllegalArgumentException(v);
	}

}
