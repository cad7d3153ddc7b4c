package com.tormerel.core.config.project;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Generic print element whose caption and field names come from XML instead of from constants.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "esri_print_generic_element")
@XmlRootElement(name = "ESRI_PRINT_GENERIC_ELEMENT")
public class ESRI_PRINT_GENERIC_ELEMENT_Config extends Esri_Print_Textelement implements Serializable {

	private static final long serialVersionUID = 44441L;

	/**
	 * Optional attribute; when absent this stays null.
	 */
	@XmlAttribute(name = "technical_name_caption")
	protected String technical_Name_Caption;
	/**
	 * Required by the schema only; the setter still accepts null.
	 */
	@XmlAttribute(name = "technical_name_field", required = true)
	protected String technical_Name_Field;
	@XmlAttribute(name = "user_changeable")
	protected Boolean user_Changeable;

	/**
	 * Gets the value of the technical_Name_Caption property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getTechnical_Name_Caption() {
		return technical_Name_Caption;
	}

	/**
	 * Sets the value of the technical_Name_Caption property.
	 * 
	 * @param value allowed object is {@link String }
	 * 
	 */
	public void setTechnical_Name_Caption(String value) {
		this.technical_Name_Caption = value;
	}

	/**
	 * Gets the value of the technical_Name_Field property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getTechnical_Name_Field() {
		return technical_Name_Field;
	}

	/**
	 * Sets the value of the technical_Name_Field property.
	 * 
	 * @param value allowed object is {@link String }
	 * 
	 */
	public void setTechnical_Name_Field(String value) {
		this.technical_Name_Field = value;
	}

	/**
	 * Gets the value of the user_Changeable property.
	 * 
	 * @return the value, or {@code true} if not set
	 * 
	 */
	public boolean isUser_Changeable() {
		// Generic elements default to changeable when the attribute is absent, unlike the fixed
		// group elements.
		if (user_Changeable == null) {
			return true;
		} else {
			return user_Changeable;
		}
	}

	/**
	 * Sets the value of the user_Changeable property.
	 * 
	 * @param value allowed object is {@link Boolean }
	 * 
	 */
	public void setUser_Changeable(Boolean value) {
		this.user_Changeable = value;
	}

}
