package com.tormerel.core.config.project;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>length_unit_list simple type 的 Java 类。
 * 
 * <p>以下模式片段指定包含在此类中的预期内容。
 * 
 * <pre>
 * &lt;simpleType name="length_unit_list"&gt;
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string"&gt;
 *     &lt;enumeration value="Meters (m)"/&gt;
 *     &lt;enumeration value="Kilometers (km)"/&gt;
 *     &lt;enumeration value="Miles (mi)"/&gt;
 *     &lt;enumeration value="Feet (ft)"/&gt;
 *     &lt;enumeration value="Feet (U.S. survey) (ft)"/&gt;
 *     &lt;enumeration value="Inch (in)"/&gt;
 *   &lt;/restriction&gt;
 * &lt;/simpleType&gt;
 * </pre>
 * 
 * 
 */
@XmlType(name = "length_unit_list")
@XmlEnum
public enum Length_Unit_List
{

	/**
	 * Labels hold spaces and parentheses, so constant names replace them with underscores, for
	 * example "Feet (ft)" becomes FEET____FT__; only the label is written to XML.
	 */
	@XmlEnumValue("Meters (m)")
	METERS____M__("Meters (m)"), @XmlEnumValue("Kilometers (km)")
	KILOMETERS____KM__(
			"Kilometers (km)"), @XmlEnumValue("Miles (mi)")
	MILES____MI__("Miles (mi)"), @XmlEnumValue(
			"Feet (ft)")
	FEET____FT__(
			"Feet (ft)"), @XmlEnumValue("Feet (U.S. survey) (ft)")
	FEET____U___S____SURVEY_____FT__("Feet (U.S. survey) (ft)"), @XmlEnumValue(
			"Inch (in)")
	INCH____IN__(
			"Inch (in)");

	private final String label;

	private Length_Unit_List(String label)
	{
		this.label = label;
	}

	public String value()
	{
		return label;
	}

	/**
	 * Needs the full label including the unit in parentheses; "Meters" alone or null throws
	 * IllegalArgumentException.
	 */
	public static Length_Unit_List fromValue(String label)
	{
		for (Length_Unit_List unitList : Length_Unit_List.values())
		{
			if (unitList.label.equals(label))
			{
				return unitList;
			}
		}
		throw new IllegalArgumentException(label);
	}

}
