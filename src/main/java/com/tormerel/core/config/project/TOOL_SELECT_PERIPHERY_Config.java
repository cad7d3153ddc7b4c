/*
 * Binds a TOOL_SELECT_PERIPHERY element whose settings are all attributes: a select distance and
 * two flags added to Tool_Base_Basic. The empty propOrder reflects that no child elements are
 * bound here. Each getter resolves a null field to its default.
 */
package com.tormerel.core.config.project;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tool_select_periphery_", propOrder = {  })
@XmlRootElement(name = "TOOL_SELECT_PERIPHERY")
public class TOOL_SELECT_PERIPHERY_Config  extends Tool_Base_Basic implements Serializable {

	private static final long serialVersionUID = 44441L;
	
	@XmlAttribute(name = "selectdistance")
	protected Double selectdistance;
	@XmlAttribute(name = "show_in_toolbar")
	protected Boolean show_In_Toolbar;
	@XmlAttribute(name = "filter_layercollection")
	protected Boolean filter_Layercollection;

	
	// Returns 1.0 when selectdistance is absent. The value is not checked, so zero, negative or
	// NaN values from the XML are passed on unchanged.
	public double getSelectdistance() {
		if (selectdistance == null) {
			return 1.0;
		} else {
			return selectdistance;
		}
	}

	
	public void setSelectdistance(Double value) {
		this.selectdistance = value;
	}

	
	// Reads true when absent, while filter_layercollection below reads false when absent.
	public boolean isShow_In_Toolbar() {
		if (show_In_Toolbar == null) {
			return true;
		} else {
			return show_In_Toolbar;
		}
	}

	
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
