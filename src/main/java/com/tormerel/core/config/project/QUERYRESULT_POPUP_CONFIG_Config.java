/*
 * Maps the QUERYRESULT_POPUP_CONFIG element's four popup layout attributes and a row id onto
 * nullable fields, with getters that supply defaults when an attribute is absent.
 */
package com.tormerel.core.config.project;

import com.tormerel.core.config.ProjectConfigParameter;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "QUERYRESULT_POPUP_CONFIG")
public class QUERYRESULT_POPUP_CONFIG_Config extends ProjectConfigParameter implements Serializable {

	private static final long serialVersionUID = 44441L;
	/**
	 * Stays null when the attribute is missing, so marshalling this bean still omits
	 * docking_position even though the getter reports a default.
	 */
	@XmlAttribute(name = "docking_position")
    protected Docking_Position_List docking_Position;
	@XmlAttribute(name = "is_initially_docked")
    protected Boolean is_Initially_Docked;
	@XmlAttribute(name = "is_docking_button_visible")
    protected Boolean is_Docking_Button_Visible;
	@XmlAttribute(name = "is_at_clickpoint")
    protected Boolean is_At_Clickpoint;
	@XmlAttribute(name = "RowID")
    protected Long rowID;

	/**
	 * Falls back to BOTTOM___LEFT when docking_position is absent or set to null, so callers never
	 * get null from here.
	 */
	public Docking_Position_List getDocking_Position() {
		if (docking_Position == null) {
			return Docking_Position_List.BOTTOM___LEFT;
		} else {
			return docking_Position;
		}
	}

	public void setDocking_Position(Docking_Position_List value) {
		this.docking_Position = value;
	}

	public boolean isIs_Initially_Docked() {
		if (is_Initially_Docked == null) {
			return false;
		} else {
			return is_Initially_Docked;
		}
	}

	public void setIs_Initially_Docked(Boolean value) {
		this.is_Initially_Docked = value;
	}

	/**
	 * The only flag here that defaults to true: a missing is_docking_button_visible gives null,
	 * and the method returns true.
	 */
	public boolean isIs_Docking_Button_Visible() {
		if (is_Docking_Button_Visible == null) {
			return true;
		} else {
			return is_Docking_Button_Visible;
		}
	}

	public void setIs_Docking_Button_Visible(Boolean value) {
		this.is_Docking_Button_Visible = value;
	}

	/**
	 * Like is_initially_docked, a missing is_at_clickpoint reads as false.
	 */
	public boolean isIs_At_Clickpoint() {
		if (is_At_Clickpoint == null) {
			return false;
		} else {
			return is_At_Clickpoint;
		}
	}

	public void setIs_At_Clickpoint(Boolean value) {
		this.is_At_Clickpoint = value;
	}

	public Long getRowID() {
		return rowID;
	}

	public void setRowID(Long value) {
		this.rowID = value;
	}

}
