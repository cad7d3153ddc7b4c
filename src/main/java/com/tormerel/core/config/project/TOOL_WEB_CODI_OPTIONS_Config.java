/*
 * Holds the XML-bound settings for the tool that opens the worksheet properties. Each getter
 * returns its stored attribute, or a fixed fallback when none was read or set: a javascript: URL
 * calling changeProperties() on the workspace mode, and the function name callFromWO.
 */
package com.tormerel.core.config.project;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tool_web_codi_options_")
@XmlRootElement(name = "TOOL_WEB_CODI_OPTIONS")
public class TOOL_WEB_CODI_OPTIONS_Config extends Tool_Baral_ implements Serializable {
	
	private static final long serialVersionUID = 44441L;

	@XmlAttribute(name = "externappurl")
	protected String externappurl;
	
	@XmlAttribute(name = "javascript_function")
	protected String javascript_Function;

	/**
	 * Url to the external application to execute
	 * 
	 */
	public String getExternappurl() {
		// Only null picks the fallback, so calling setExternappurl(null) restores the default URL;
		// since JAXB binds the field directly, the fallback itself never reaches the XML.
		if (externappurl == null) {
			return "javascript:codiContainer.getWorkspace().getMode().changeProperties()";
		} else {
			return externappurl;
		}
	}

	/**
	 * Url to the external application to execute
	 * 
	 */
	public void setExternappurl(String externappurl) {
		this.externappurl = externappurl;
	}

	/**
	 * Opens the settings of the worksheet
	 * 
	 */
	public String getJavascript_Function() {
		if (javascript_Function == null) {
			return "callFromWO";
		} else {
			return javascript_Function;
		}
	}

	/**
	 * Opens the settings of the worksheet
	 * 
	 */
	public void setJavascript_Function(String javascript_Function) {
		this.javascript_Function = javascript_Function;
	}

}
