/*
 * Holds the XML-bound settings for the load-sketch tool. JAXB fills the two string attributes, and
 * each getter swaps in a default when its attribute is absent. externappurl then becomes a
 * javascript: URL calling loadSketch() on the workspace mode, and javascript_function becomes
 * callFromWO.
 */
package com.tormerel.core.config.project;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Field access binds the fields rather than the getters, so an absent attribute stays null and is
 * omitted again on marshalling instead of being written as the default.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tool_web_codi_load_sketch_")
@XmlRootElement(name = "TOOL_WEB_CODI_LOAD_SKETCH")
public class TOOL_WEB_CODI_LOAD_SKETCH_Config extends Tool_Baral_ implements Serializable {
	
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
		if (externappurl == null) {
			return "javascript:codiContainer.getWorkspace().getMode().loadSketch()";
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
	 * Loads a previously saved sketch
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
	 * Loads a previously saved sketch
	 * 
	 */
	public void setJavascript_Function(String javascript_Function) {
		this.javascript_Function = javascript_Function;
	}

}
