/*
 * Binds a TOOL_SELECT_POLYGON element that carries only two attribute flags on top of
 * Tool_Base_Standard. The empty propOrder means no child elements are bound. Absent flags stay
 * null in the fields, and the getters supply the defaults: true for show_in_toolbar and false for
 * filter_layercollection.
 */
package com.tormerel.core.config.project;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tool_select_poly_", propOrder = {  })
@XmlRootElement(name = "TOOL_SELECT_POLYGON")
public class TOOL_SELECT_POLYGON_Config  extends Tool_Base_Standard implements Serializable {

	private static final long serialVersionUID = 44441L;
	
	@XmlAttribute(name = "show_in_toolbar")
	protected Boolean show_In_Toolbar;
	@XmlAttribute(name = "filter_layercollection")
	protected Boolean filter_Layercollection;
	
	public boolean isShow_In_Toolbar() {
		if (show_In_Toolbar == null) {
			return true;
		} else {
			return show_In_Toolbar;
		}
	}

	
	// Passing null clears the attribute, so the next read returns true again and the attribute is
	// left out on output.
	public void setShow_In_Toolbar(Boolean value) {
		this.show_In_Toolbar = value;
	}

	
	public boolean isFilter_Layercollection() {
		if (filter_Layercollection == null) {
			return false;
		} else {
			return filter_Layercollection;
		}
	}

	
	public void setFilter_Layercollection(Boolean value) {
		this.filter_Layercollection = value;
	}

}
