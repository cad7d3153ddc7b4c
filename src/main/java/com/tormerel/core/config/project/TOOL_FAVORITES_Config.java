package com.tormerel.core.config.project;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Adds a single optional attribute to the basic tool base; JAXB binds it by field.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tool_favorites_")
@XmlRootElement(name = "TOOL_FAVORITES")
public class TOOL_FAVORITES_Config extends Tool_Base_Basic implements Serializable {

	private static final long serialVersionUID = 44441L;

	@XmlAttribute(name = "save_uploaded_data")
	protected Boolean save_Uploaded_Data;

	/**
	 * Gets the value of the save_Uploaded_Data property, true if unset.
	 */
	public boolean isSave_Uploaded_Data() {
		// Unset means uploaded data is saved; the getter default does not write back into the
		// field.
		if (save_Uploaded_Data == null) {
			return true;
		}
		return save_Uploaded_Data;
	}

	/**
	 * Sets the value of the save_Uploaded_Data property.
	 * 
	 * @param value
	 *            allowed object is {@link Boolean }
	 */
	public void setSave_Uploaded_Data(Boolean value) {
		this.save_Uploaded_Data = value;
	}

}
