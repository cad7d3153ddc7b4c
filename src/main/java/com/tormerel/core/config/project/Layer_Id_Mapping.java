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
 * <p>layer_id_mapping complex type 的 Java 类。
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "layer_id_mapping")
@XmlSeeAlso({
        // Listing the subclasses lets JAXB recognise them when this type is the declared one, so
        // their own attributes survive reading and writing.
        AFFECTED_LAYER_Config.class,
        COPY_FROM_LAYER_WITH_TEMPLATE_Config.class,
        COPY_FROM_LAYER_Config.class
})
public class Layer_Id_Mapping extends ProjectConfigParameter implements Serializable
{

	// All classes in this file set share this version id, so changing a field layout here without
	// bumping it keeps old serialized forms loadable.
	private static final long serialVersionUID = 44441L;

	// Required in the schema; held as Object because the adapter decides what Java value an
	// anySimpleType becomes, so callers must check its type.
	@XmlAttribute(name = "ref_layerid_mapping", required = true)
	@XmlJavaTypeAdapter(AnySimpleTypeAdapter.class)
	@XmlSchemaType(name = "anySimpleType")
	protected Object ref_Layerid_Mapping;

	// Fixed licence level shared by every instance; it is static final and cannot be changed per
	// object.
	@XmlAttribute(name = "lic")
	public static final String LIC = "WebOffice Advanced";

	@XmlAttribute(name = "RowID")
	protected Long rowID;

	/**
	 * 获取 ref_Layerid_Mapping 属性的值。
	 * 
	 * @return possible object is {@link Object }
	 * 
	 */
	public Object getRef_Layerid_Mapping()
	{
		return ref_Layerid_Mapping;
	}

	/**
	 * 设置 ref_Layerid_Mapping 属性的值。
	 * 
	 * @param value
	 *            allowed object is {@link Object }
	 * 
	 */
	public void setRef_Layerid_Mapping(Object value)
	{
		ref_Layerid_Mapping = value;
	}

	/**
	 * 获取 rowID 属性的值。
	 * 
	 * @return possible object is {@link Long }
	 * 
	 */
	public Long getRowID()
	{
		return rowID;
	}

	/**
	 * 设置 rowID 属性的值。
	 * 
	 * @param value
	 *            allowed object is {@link Long }
	 * 
	 */
	public void setRowID(Long value)
	{
		rowID = value;
	}

}
