/*
 * Binds a PRINT_GROUP_CITY XML element that adds a user_changeable flag to Print_Textelement. Its
 * caption and field names are fixed class constants, not values stored per instance.
 */
package com.tormerel.core.config.project;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PRINT_GROUP_CITY")
@XmlRootElement(name = "PRINT_GROUP_CITY")
public class PRINT_GROUP_CITY_Config extends Print_Textelement implements Serializable {

	private static final long serialVersionUID = 44441L;
	
	@XmlAttribute(name = "technical_name_caption")
    public static final String TECHNICAL___NAME___CAPTION = "user_city_caption";
	
	@XmlAttribute(name = "technical_name_field")
    public static final String TECHNICAL___NAME___FIELD = "user_city_value";
	
	@XmlAttribute(name = "user_changeable")
    protected Boolean user_Changeable;

	/**
	 * An absent or null attribute reads as false, so the city group cannot be changed unless the
	 * flag is explicitly true. Setting null resets it to false.
	 */
	public boolean isUser_Changeable() {
		if(user_Changeable==null){
			return false;
		}
		return user_Changeable;
	}

	public void setUser_Changeable(Boolean user_Changeable) {
		this.user_Changeable = user_Changeable;
	}
}
