/*
 * Holds the XML-bound settings for the zoom-to-last-view tool, adding one optional boolean
 * attribute, use_in_flex_client, on top of what the base class binds.
 */
package com.tormerel.core.config.project;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Zoom to last view
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tool_zoomlast_")
@XmlRootElement(name = "TOOL_ZOOMLAST")
public class TOOL_ZOOMLAST_Config extends Tool_Base_Basic implements Serializable {
	
	private static final long serialVersionUID = 44441L;

	@XmlAttribute(name = "use_in_flex_client")
	protected Boolean use_In_Flex_Client;

	/**
	 * Is the tool activated in the flex-client?
	 * 
	 */
	public boolean isUse_In_Flex_Client() {
		// The wrapper Boolean stays null when the attribute is absent, so this check is needed
		// before unboxing; a missing attribute reads as false.
		if (use_In_Flex_Client == null) {
			return false;
		} else {
			return use_In_Flex_Client;
		}
	}

	/**
	 * Is the tool activated in the flex-client?
	 * 
	 */
	public void setUse_In_Flex_Client(Boolean use_In_Flex_Client) {
		this.use_In_Flex_Client = use_In_Flex_Client;
	}

}
