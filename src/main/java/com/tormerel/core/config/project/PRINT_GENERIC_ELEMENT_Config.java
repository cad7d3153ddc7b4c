/*
 * Binds a PRINT_GENERIC_ELEMENT XML element, adding three per-instance attributes to those of
 * Print_Textelement: a caption name, a required field name and a user_changeable flag, each with
 * its own getter and setter.
 */
package com.tormerel.core.config.project;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "print_generic_element")
@XmlRootElement(name = "PRINT_GENERIC_ELEMENT")
public class PRINT_GENERIC_ELEMENT_Config extends Print_Textelement implements Serializable {

	private static final long serialVersionUID = 44441L;
	 
	@XmlAttribute(name = "technical_name_caption")
    protected String technical_Name_Caption;
	
	/**
	 * The attribute is declared required in the XML binding, but the setter accepts null and
	 * nothing here checks it.
	 */
	@XmlAttribute(name = "technical_name_field", required = true)
	protected String technical_Name_Field;
	
	@XmlAttribute(name = "user_changeable")
    protected Boolean user_Changeable;

	public String getTechnical_Name_Caption() {
		return technical_Name_Caption;
	}

	public void setTechnical_Name_Caption(String technical_Name_Caption) {
		this.technical_Name_Caption = technical_Name_Caption;
	}

	public String getTechnical_Name_Field() {
		return technical_Name_Field;
	}

	public void setTechnical_Name_Field(String technical_Name_Field) {
		this.technical_Name_Field = technical_Name_Field;
	}

	/**
	 * Returns true when the attribute was absent or set to null, so an element without
	 * user_changeable counts as changeable. Only an explicit false turns it off, and passing null
	 * to the setter brings back the true default.
	 */
	public boolean isUser_Changeable() {
		if(user_Changeable==null){
			return true;
		}
		return user_Changeable;
	}

	public void setUser_Changeable(Boolean user_Changeable) {
		this.user_Changeable = user_Changeable;
	}
}
