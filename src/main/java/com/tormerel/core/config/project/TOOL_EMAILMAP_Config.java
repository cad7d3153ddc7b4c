package com.tormerel.core.config.project;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * TOOL Emailmap config - JAXB typemapping
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tool_emailmap")
@XmlRootElement(name = "TOOL_EMAILMAP")
public class TOOL_EMAILMAP_Config extends Tool_Base_Basic implements Serializable {
	private static final long serialVersionUID = 44441L;

	@XmlAttribute(name = "add_language")
	protected Boolean add_Language;

	/**
	 * Gets the value of the addLanguage property.
	 * 
	 */
	public boolean isAdd_Language() {
		if (add_Language == null) {
			return true;
		} else {
			return add_Language;
		}
	}

	/**
	 * Sets the value of the addLanguage property.
	 * 
	 */
	public void setAdd_Language(Boolean value) {
		this.add_Language = value;
	}
}
