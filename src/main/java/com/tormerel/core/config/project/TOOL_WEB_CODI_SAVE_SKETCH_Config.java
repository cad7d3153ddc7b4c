/*
 * Holds the XML-bound settings for the save-sketch tool. When its attribute is absent,
 * externappurl falls back to a javascript: URL calling saveSketch() on the workspace mode.
 */
package com.tormerel.core.config.project;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tool_web_codi_save_sketch_")
@XmlRootElement(name = "TOOL_WEB_CODI_SAVE_SKETCH")
public class TOOL_WEB_CODI_SAVE_SKETCH_Config extends Tool_Baral_ implements Serializable {
	
	/**
	 * Java serialization compares this id with the one stored in serialized instances; changing it
	 * makes objects serialized earlier unreadable, and the same value is shared by the tool
	 * configs alongside it.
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
		if (externappurl == null) {
			return "javascript:codiContainer.getWorkspace().getMode().saveSketch()";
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
	 * Saves the sketch
	 * 
	 */
	public String getJavascript_Function() {
		// callFromWO is the fallback for javascript_function as well, returned only while the
		// field is null.
		if (javascript_Function == null) {
			return "callFromWO";
		} else {
			return javascript_Function;
		}
	}

	/**
	 * Saves the sketch
	 * 
	 */
	public void setJavascript_Function(String javascript_Function) {
		this.javascript_Function = javascript_Function;
	}

}
