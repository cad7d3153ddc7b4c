package com.tormerel.core.config.project;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>layer_type_list simple type 的 Java 类。
 * 
 * <p>以下模式片段指定包含在此类中的预期内容。
 * 
 * <pre>
 * &lt;simpleType name="layer_type_list"&gt;
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string"&gt;
 *     &lt;enumeration value="Feature"/&gt;
 *     &lt;enumeration value="Raster"/&gt;
 *     &lt;enumeration value="Raster Catalog"/&gt;
 *     &lt;enumeration value="Group"/&gt;
 *     &lt;enumeration value="Annotation"/&gt;
 *     &lt;enumeration value="Annotation SubLayer"/&gt;
 *     &lt;enumeration value="Untyped"/&gt;
 *     &lt;enumeration value="IMS"/&gt;
 *     &lt;enumeration value="WMS"/&gt;
 *     &lt;enumeration value="WFS"/&gt;
 *   &lt;/restriction&gt;
 * &lt;/simpleType&gt;
 * </pre>
 * 
 * 
 */
@XmlType(name = "layer_type_list")
@XmlEnum
public enum Layer_Type_List
{

	/**
	 * The XML text, not the constant name, is what appears in the file, for example "Raster
	 * Catalog" for RASTER___CATALOG.
	 */
	@XmlEnumValue("Feature")
	FEATURE("Feature"), @XmlEnumValue("Raster")
	RASTER("Raster"), @XmlEnumValue("Raster Catalog")
	RASTER___CATALOG(
			"Raster Catalog"), @XmlEnumValue("Group")
	GROUP("Group"), @XmlEnumValue("Annotation")
	ANNOTATION(
			"Annotation"), @XmlEnumValue("Annotation SubLayer")
	ANNOTATION___SUB_LAYER("Annotation SubLayer"), @XmlEnumValue(
			"Untyped")
	UNTYPED(
			"Untyped"),
	/**
	 * These three have no XmlEnumValue, so JAXB uses the constant name; that works only because
	 * each name equals its label.
	 */
	IMS("IMS"),
	WMS("WMS"),
	WFS("WFS");

	private final String label;

	private Layer_Type_List(String label)
	{
		this.label = label;
	}

	public String value()
	{
		return label;
	}

	/**
	 * Matching is exact and case-sensitive; "feature" or a null label finds nothing and throws
	 * IllegalArgumentException carrying that label.
	 */
	public static Layer_Type_List fromValue(String label)
	{
		for (Layer_Type_List layerType : Layer_Type_List.values())
		{
			if (layerType.label.equals(label))
			{
				return layerType;
			}
		}
		throw new IllegalArgumentException(label);
	}

}
