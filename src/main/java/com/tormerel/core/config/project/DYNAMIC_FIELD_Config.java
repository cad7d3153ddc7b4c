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
 * Unlike the other classes here, this type is named, as dynamic_field, so other schema types can
 * refer to it.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "dynamic_field", propOrder = { "dynamic_Field_Caption", "textelement_Field" })
@XmlRootElement(name = "DYNAMIC_FIELD")
public class DYNAMIC_FIELD_Config extends ProjectConfigParameter implements Serializable{
	
	private static final long serialVersionUID = 44441L;
	
	// Marked required in the schema, yet the getter may still return null when the element is
	// missing, because JAXB does not validate unless a schema is set.
	@XmlElement(name = "dynamic_field_caption", required = true)
	protected Dynamic_Field_Caption_Config dynamic_Field_Caption;
	
	@XmlElement(name = "textelement_field")
	protected Textelement_Field_Config textelement_Field;
	
	// Required attribute with no default in the getter; it is null if the attribute was absent
	// from the XML.
	@XmlAttribute(name = "technical_name_field", required = true)
	protected String technical_Name_Field;

	@XmlAttribute(name = "user_changeable")
	protected Boolean user_Changeable;

	@XmlAttribute(name = "optional")
	protected Boolean optional;

	// Attribute typed anySimpleType; the adapter turns its text into an Object, so callers must
	// check the runtime type of what getRef_Protocolfield returns.
	@XmlAttribute(name = "ref_protocolfield")
	@XmlJavaTypeAdapter(AnySimpleTypeAdapter.class)
	@XmlSchemaType(name = "anySimpleType")
	protected Object ref_Protocolfield;

	@XmlAttribute(name = "RowID")
	protected Long rowID;

	/**
	 * Gets the value of the dynamic_Field_Caption property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link Dynamic_Field_Caption_Config }
	 *     
	 */
	public Dynamic_Field_Caption_Config getDynamic_Field_Caption() {
		return dynamic_Field_Caption;
	}

	/**
	 * Sets the value of the dynamic_Field_Caption property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link Dynamic_Field_Caption_Config }
	 *     
	 */
	public void setDynamic_Field_Caption(Dynamic_Field_Caption_Config value) {
		this.dynamic_Field_Caption = value;
	}

	/**
	 * Gets the value of the textelement_Field property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link Textelement_Field_Config }
	 *     
	 */
	public Textelement_Field_Config getTextelement_Field() {
		return textelement_Field;
	}

	/**
	 * Sets the value of the textelement_Field property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link Textelement_Field_Config }
	 *     
	 */
	public void setTextelement_Field(Textelement_Field_Config value) {
		this.textelement_Field = value;
	}

	/**
	 * Gets the value of the technical_Name_Field property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getTechnical_Name_Field() {
		return technical_Name_Field;
	}

	/**
	 * Sets the value of the technical_Name_Field property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setTechnical_Name_Field(String value) {
		this.technical_Name_Field = value;
	}

	/**
	 * Gets the value of the user_Changeable property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link Boolean }
	 *     
	 */
	public boolean isUser_Changeable() {
		// A missing user_changeable means the field may be edited.
		if (user_Changeable == null) {
			return true;
		}
		return user_Changeable;
	}

	/**
	 * Sets the value of the user_Changeable property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link Boolean }
	 *     
	 */
	public void setUser_Changeable(Boolean value) {
		this.user_Changeable = value;
	}

	/**
	 * Gets the value of the optional property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link Boolean }
	 *     
	 */
	public boolean isOptional() {
		// A missing optional means the field is mandatory.
		if (optional == null) {
			return  false;
		}
		return optional;
	}

	/**
	 * Sets the value of the optional property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link Boolean }
	 *     
	 */
	public void setOptional(Boolean value) {
		this.optional = value;
	}

	/**
	 * Gets the value of the ref_Protocolfield property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link Object }
	 *     
	 */
	public Object getRef_Protocolfield() {
		// Returns whatever the adapter produced, or null when the attribute is absent.
		return ref_Protocolfield;
	}

	/**
	 * Sets the value of the ref_Protocolfield property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link Object }
	 *     
	 */
	public void setRef_Protocolfield(Object value) {
		this.ref_Protocolfield = value;
	}

	/**
	 * Gets the value of the rowID property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link Long }
	 *     
	 */
	public Long getRowID() {
		return rowID;
	}

	/**
	 * Sets the value of the rowID property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link Long }
	 *     
	 */
	public void setRowID(Long value) {
		this.rowID = value;
	}
}
