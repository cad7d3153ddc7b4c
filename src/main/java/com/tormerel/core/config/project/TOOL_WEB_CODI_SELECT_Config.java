package com.tormerel.core.config.project;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Bound to the TOOL_WEB_CODI_SELECT element. Both optional attributes have defaults supplied by
 * the getters.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tool_web_codi_select_")
@XmlRootElement(name = "TOOL_WEB_CODI_SELECT")
public class TOOL_WEB_CODI_SELECT_Config extends Tool_Baral_ implements Serializable {
	
	/**
	 * This is the same serialVersionUID as the other config classes. Altering it invalidates
	 * existing serialized data.
	 */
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
		// A null field means the attribute was not configured, so the select() javascript: call is
		// returned. An empty string is passed through unchanged.
		if (externappurl == null) {
			return "javascript:codiContainer.getWorkspace().getMode().select()";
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
	 * To select graphics and the content of TextBoxes
	 * 
	 */
	public String getJavascript_Function() {
		// The default is applied only while the field is null. Passing null to the setter brings
		// this default back.
		if (javascript_Function == null) {
			return "callFromWO";
		} else {
			return javascript_Function;
		}
	}

	/**
	 * To select graphics and the content of TextBoxes
	 * 
	 */
	public void setJavascript_Function(String javascript_Function) {
		this.javascript_Function = javascript_Function;
	}

}
