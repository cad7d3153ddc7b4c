package com.tormerel.core.config.project;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Fixed print element for the postal code; only user_changeable varies per element.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ESRI_PRINT_GROUP_POSTAL_CODE")
@XmlRootElement(name = "ESRI_PRINT_GROUP_POSTAL_CODE")
public class ESRI_PRINT_GROUP_POSTAL_CODE_Config extends Esri_Print_Textelement implements Serializable {

	private static final long serialVersionUID = 44441L;

	/**
	 * Static constant, the same for every instance; its value uses zipcode while the class says
	 * postal code.
	 */
	public static final @XmlAttribute(name = "technical_name_caption") String TECHNICAL___NAME___CAPTION = "user_zipcode_caption";

	public static final @XmlAttribute(name = "technical_name_field") String TECHNICAL___NAME___FIELD = "user_zipcode_value";

	@XmlAttribute(name = "user_changeable")
	protected Boolean user_Changeable;

	/**
	 * Gets the value of the user_Changeable property.
	 * 
	 * @return the value, or {@code false} if not set
	 * 
	 */
	public boolean isUser_Changeable() {
		// The postal code is locked unless user_changeable is explicitly true.
		if (user_Changeable == null) {
			return false;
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
