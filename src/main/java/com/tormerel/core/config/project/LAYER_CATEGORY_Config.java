package com.tormerel.core.config.project;

import com.tormerel.core.config.ProjectConfigParameter;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * Fields are bound directly by JAXB, so the XML names come from the field annotations and not from
 * the getters. The anonymous type name means the schema defines this type inline under
 * LAYER_CATEGORY.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "layer_Category_Alias"
})
@XmlRootElement(name = "LAYER_CATEGORY")

/**
 * Definition of a layer category
 */

public class LAYER_CATEGORY_Config extends ProjectConfigParameter implements Serializable {

	// Changing this value makes instances serialized under the old value fail to deserialize with
	// an InvalidClassException.
	private final static long serialVersionUID = 44441L;
	@XmlElement(name = "layer_category_alias", required = true)
	protected Layer_Category_Alias_Config layer_Category_Alias;
	// The id is typed as Object and goes through AnySimpleTypeAdapter, so callers must not assume
	// a particular Java type here.
	@XmlAttribute(name = "id_layer_category", required = true)
	@XmlJavaTypeAdapter(AnySimpleTypeAdapter.class)
	@XmlSchemaType(name = "anySimpleType")
	protected Object id_Layer_Category;
	// This is optional. It stays null when the attribute is absent from the XML.
	@XmlAttribute(name = "RowID")
	protected Long rowID;

	/**
	 * Gets the value of the layer_Category_Alias property.
	 * 
	 * @return possible object is {@link Layer_Category_Alias_Config }
	 * 
	 */
	public Layer_Category_Alias_Config getLayer_Category_Alias() {
		return layer_Category_Alias;
	}

	/**
	 * Sets the value of the layer_Category_Alias property.
	 * 
	 * @param value
	 *            allowed object is {@link Layer_Category_Alias_Config }
	 * 
	 */
	public void setLayer_Category_Alias(Layer_Category_Alias_Config value) {
		this.layer_Category_Alias = value;
	}

	/**
	 * Gets the value of the id_Layer_Category property.
	 * 
	 * @return possible object is {@link Object }
	 * 
	 */
	public Object getId_Layer_Category() {
		return id_Layer_Category;
	}

	/**
	 * Sets the value of the id_Layer_Category property.
	 * 
	 * @param value
	 *            allowed object is {@link Object }
	 * 
	 */
	public void setId_Layer_Category(Object value) {
		this.id_Layer_Category = value;
	}

	/**
	 * Gets the value of the rowID property.
	 * 
	 * @return possible object is {@link Long }
	 * 
	 */
	public Long getRowID() {
		return rowID;
	}

	/**
	 * Sets the value of the rowID property.
	 * 
	 * @param value
	 *            allowed object is {@link Long }
	 * 
	 */
	public void setRowID(Long value) {
		this.rowID = value;
	}

}
