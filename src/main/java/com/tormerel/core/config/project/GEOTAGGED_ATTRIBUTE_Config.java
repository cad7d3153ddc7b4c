package com.tormerel.core.config.project;

import com.tormerel.core.config.ProjectConfigParameter;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * Named schema type, so other types can reference geotagged_attribute_. Renaming it changes the
 * generated schema.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "geotagged_attribute_")
@XmlRootElement(name = "GEOTAGGED_ATTRIBUTE")
public class GEOTAGGED_ATTRIBUTE_Config extends ProjectConfigParameter implements Serializable {

	/**
	 * Shared by every config class here; changing it breaks deserialization of earlier serialized
	 * instances.
	 */
	private static final long serialVersionUID = 44441L;

	/**
	 * Typed as Object via AnySimpleTypeAdapter; check the runtime type before use. required is not
	 * enforced on unmarshal without validation, so this can be null.
	 */
	@XmlAttribute(name = "ref_inputfield", required = true)
	@XmlJavaTypeAdapter(AnySimpleTypeAdapter.class)
	@XmlSchemaType(name = "anySimpleType")
	protected Object ref_Inputfield;
	/**
	 * Bound to the Geotagged_Image_Attribute_List type. An attribute value that this type cannot
	 * map may leave the field null rather than failing.
	 */
	@XmlAttribute(name = "attribute_type", required = true)
	protected Geotagged_Image_Attribute_List attribute_Type;
	/**
	 * Null when RowID is absent.
	 */
	@XmlAttribute(name = "RowID")
	protected Long rowID;

	/**
	 * Gets the value of the ref_Inputfield property.
	 * 
	 * @return possible object is {@link Object }
	 * 
	 */
	public Object getRef_Inputfield() {
		return ref_Inputfield;
	}

	/**
	 * Sets the value of the ref_Inputfield property.
	 * 
	 * @param value
	 *            allowed object is {@link Object }
	 * 
	 */
	public void setRef_Inputfield(Object value) {
		this.ref_Inputfield = value;
	}

	/**
	 * Gets the value of the attribute_Type property.
	 * 
	 * @return possible object is {@link Geotagged_Image_Attribute_List }
	 * 
	 */
	public Geotagged_Image_Attribute_List getAttribute_Type() {
		return attribute_Type;
	}

	/**
	 * Sets the value of the attribute_Type property.
	 * 
	 * @param value
	 *            allowed object is {@link Geotagged_Image_Attribute_List }
	 */
	public void setAttribute_Type(Geotagged_Image_Attribute_List value) {
		this.attribute_Type = value;
	}

	/**
	 * Gets the value of the rowID property.
	 * 
	 * @return possible object is {@link Long }
	 */
	public Long getRowID() {
		return rowID;
	}

	/**
	 * Sets the value of the rowID property.
	 * 
	 * @param value
	 *            allowed object is {@link Long }
	 */
	public void setRowID(Long value) {
		this.rowID = value;
	}

}
