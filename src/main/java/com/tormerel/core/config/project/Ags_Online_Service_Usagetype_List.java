package com.tormerel.core.config.project;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for ags_online_service_usagetype_list.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * <p>
 * 
 * <pre>
 * &lt;simpleType name="ags_online_service_usagetype_list">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="Map display + Query"/>
 *     &lt;enumeration value="Map display"/>
 *     &lt;enumeration value="Query"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "ags_online_service_usagetype_list")
@XmlEnum()
public enum Ags_Online_Service_Usagetype_List {

	/**
	 * Constant names stand in for the spaces and plus sign; JAXB matches on the XmlEnumValue
	 * string.
	 */
	@XmlEnumValue("Map display + Query")
	MAP___DISPLAY_____QUERY("Map display + Query"),
	@XmlEnumValue("Map display")
	MAP___DISPLAY("Map display"),
	@XmlEnumValue("Query")
	QUERY("Query");
	private final String label;

	private Ags_Online_Service_Usagetype_List(String fileTypeName) {
		label = fileTypeName;
	}

	public String value() {
		return this.label;
	}

	/**
	 * Matching is exact and case-sensitive; unknown values and null throw IllegalArgumentException
	 * rather than returning null.
	 */
	public static Ags_Online_Service_Usagetype_List fromValue(final String inputInValue) {
		for (final Ags_Online_Service_Usagetype_List enumValue : Ags_Online_Service_Usagetype_List.values())
			if (enumValue.label.equals(inputInValue))
				return enumValue;
		throw new IllegalArgumentException(inputInValue);
	}
}
