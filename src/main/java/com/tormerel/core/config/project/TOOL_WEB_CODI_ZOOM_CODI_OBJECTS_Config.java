package com.tormerel.core.config.project;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Bound to the TOOL_WEB_CODI_ZOOM_CODI_OBJECTS element. Unlike the other codi tools, its default
 * script goes through getSelectedObjects() rather than getMode().
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tool_web_codi_zoom_codi_objects_")
@XmlRootElement(name = "TOOL_WEB_CODI_ZOOM_CODI_OBJECTS")
public class TOOL_WEB_CODI_ZOOM_CODI_OBJECTS_Config extends Tool_Baral_ implements Serializable {
	
	/**
	 * This is the shared serialVersionUID for the package. It must stay unchanged for existing
	 * serialized objects to load.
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
		// With no configured URL, this falls back to zoomToAllObjects() on the selected objects.
		// Only null selects the fallback.
		if (externappurl == null) {
			return "javascript:codiContainer.getWorkspace().getSelectedObjects().zoomToAllObjects()";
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
	 * Zooms to all selected Objects. If none are selected, all objects will be zoomed to.
	 * 
	 */
	public String getJavascript_Function() {
		// Returns "callFromWO" when unset. The default is not stored, so it never appears in
		// marshalled XML.
		if (javascript_Function == null) {
			return "callFromWO";
		} else {
			return javascript_Function;
		}
	}

	/**
	 * Zooms to all selected Objects. If none are selected, all objects will be zoomed to.
	 * 
	 */
	public void setJavascript_Function(String javascript_Function) {
		this.javascript_Function = javascript_Function;
	}

}
