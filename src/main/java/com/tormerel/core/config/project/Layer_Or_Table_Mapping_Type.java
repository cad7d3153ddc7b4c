package com.tormerel.core.config.project;

import com.tormerel.core.config.ProjectConfigParameter;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * <p>layer_or_table_mapping_type complex type 的 Java 类。
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "layer_or_table_mapping_type")
@XmlSeeAlso({ LAYERID_MAPPING_Config.class })
public class Layer_Or_Table_Mapping_Type extends ProjectConfigParameter implements Serializable
{

	// Same version id as the other config classes in this package.
	private static final long serialVersionUID = 44441L;

	// Required in the schema, but nothing here checks it, so it may still be null after building
	// an object by hand. Its Java type is whatever the adapter yields.
	@XmlAttribute(name = "ref_mapservice", required = true)
	@XmlJavaTypeAdapter(AnySimpleTypeAdapter.class)
	@XmlSchemaType(name = "anySimpleType")
	protected Object ref_Mapservice;

	// Required in the schema; null is still possible when the instance is built in code rather
	// than read from XML.
	@XmlAttribute(name = "layer_identifier", required = true)
	protected String layer_Identifier;

	@XmlAttribute(name = "is_table")
	protected Boolean is_Table;

	/**
	 * 获取 ref_Mapservice 属性的值。
	 * 
	 * @return possible object is {@link Object }
	 * 
	 */
	public Object getRef_Mapservice()
	{
		return ref_Mapservice;
	}

	/**
	 * 设置 ref_Mapservice 属性的值。
	 * 
	 * @param value
	 *            allowed object is {@link Object }
	 * 
	 */
	public void setRef_Mapservice(Object value)
	{
		ref_Mapservice = value;
	}

	/**
	 * 获取 layer_Identifier 属性的值。
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getLayer_Identifier()
	{
		return layer_Identifier;
	}

	/**
	 * 设置 layer_Identifier 属性的值。
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setLayer_Identifier(String value)
	{
		layer_Identifier = value;
	}

	/**
	 * 获取 is_Table 属性的值。
	 * 
	 * @return possible object is {@link Boolean }
	 * 
	 */
	public boolean isIs_Table()
	{
		// An absent is_table attribute counts as false, so callers cannot tell "not set" from an
		// explicit false.
		if (is_Table == null)
		{
			return false;
		} else
		{
			return is_Table;
		}
	}

	/**
	 * 设置 is_Table 属性的值。
	 * 
	 * @param value
	 *            allowed object is {@link Boolean }
	 * 
	 */
	public void setIs_Table(Boolean value)
	{
		is_Table = value;
	}

}
