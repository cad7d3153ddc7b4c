package com.tormerel.core.config.project;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Print text element whose caption and field names are fixed constants rather than values read per
 * element.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "esri_print_author")
@XmlRootElement(name = "ESRI_PRINT_AUTHOR")
public class ESRI_PRINT_AUTHOR_Config extends Esri_Print_Textelement implements Serializable {

	private static final long serialVersionUID = 44441L;

	/**
	 * Static final, so this name is the same for every instance and cannot be set from XML.
	 */
	public static final @XmlAttribute(name = "technical_name_caption") String TECHNICAL___NAME___CAPTION = "creator_caption";

	public static final @XmlAttribute(name = "technical_name_field") String TECHNICAL___NAME___FIELD = "creator_value";

	@XmlAttribute(name = "user_changeable")
	protected Boolean user_Changeable;

	/**
	 * Gets the value of the user_Changeable property.
	 * 
	 * @return the value, or {@code true} if not set
	 * 
	 */
	public boolean isUser_Changeable() {
		// Unlike most fixed print elements, the author defaults to changeable when the attribute
		// is absent.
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
