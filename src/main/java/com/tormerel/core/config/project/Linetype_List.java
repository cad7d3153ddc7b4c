package com.tormerel.core.config.project;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>linetype_list simple type 的 Java 类。
 * 
 * <p>以下模式片段指定包含在此类中的预期内容。
 * 
 * <pre>
 * &lt;simpleType name="linetype_list"&gt;
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string"&gt;
 *     &lt;enumeration value="Solid"/&gt;
 *     &lt;enumeration value="Dash"/&gt;
 *     &lt;enumeration value="Dot"/&gt;
 *     &lt;enumeration value="Dash dot"/&gt;
 *     &lt;enumeration value="Dash dot dot"/&gt;
 *   &lt;/restriction&gt;
 * &lt;/simpleType&gt;
 * </pre>
 * 
 * 
 */
@XmlType(name = "linetype_list")
@XmlEnum
public enum Linetype_List
{

	/**
	 * Only the label is written to XML, for example "Dash dot" for DASH___DOT.
	 */
	@XmlEnumValue("Solid")
	SOLID("Solid"), @XmlEnumValue("Dash")
	DASH("Dash"), @XmlEnumValue(
			"Dot")
	DOT(
			"Dot"), @XmlEnumValue("Dash dot")
	DASH___DOT("Dash dot"), @XmlEnumValue(
			"Dash dot dot")
	DASH___DOT___DOT("Dash dot dot");

	private final String label;

	private Linetype_List(String label)
	{
		this.label = label;
	}

	public String value()
	{
		return label;
	}

	/**
	 * Exact, case-sensitive match; any other text or null throws IllegalArgumentException.
	 */
	public static Linetype_List fromValue(String label)
	{
		for (Linetype_List linetypeList : Linetype_List.values())
		{
			if (linetypeList.label.equals(label))
			{
				return linetypeList;
			}
		}
		throw new IllegalArgumentException(label);
	}

}
