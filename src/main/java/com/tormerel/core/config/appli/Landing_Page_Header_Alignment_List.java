package com.tormerel.core.config.appli;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for landing_page_header_alignment_list.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * <p>
 * 
 * <pre>
 * &lt;simpleType name="landing_page_header_alignment_list">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}NMTOKEN">
 *     &lt;enumeration value="left"/>
 *     &lt;enumeration value="right"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "landing_page_header_alignment_list")
@XmlEnum
public enum Landing_Page_Header_Alignment_List {

	/**
	 * The XmlEnumValue strings must stay identical to the constructor values, or fromValue and
	 * JAXB will disagree about the same token.
	 */
	@XmlEnumValue("left")
	LEFT("left"), @XmlEnumValue("right")
	RIGHT("right");
	private final String value;

	Landing_Page_Header_Alignment_List(String v) {
		value = v;
	}

	public String value() {
		return value;
	}

	/**
	 * The match is exact and case-sensitive, so "Left" is rejected. A null argument also falls
	 * through to the exception, because equals(null) is false.
	 */
	public static Landing_Page_Header_Alignment_List fromValue(String v) {
		for (Landing_Page_Header_Alignment_List c : Landing_Page_Header_Alignment_List.values()) {
			if (c.value.equals(v)) {
				return c;
			}
		}
		throw new IllegalArgumentException(v);
	}

}
