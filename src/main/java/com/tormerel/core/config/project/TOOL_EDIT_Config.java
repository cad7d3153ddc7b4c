package com.tormerel.core.config.project;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * TOOL Edit (Digitalisieren) - JAXB typemapping
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tool_edit_", propOrder = {
    "ags_ONPREMISE_EDIT_SERVICE",
    "error_MESSAGE_HOLDER",
    "projectionlist"
})
@XmlRootElement(name = "TOOL_EDIT")
public class TOOL_EDIT_Config extends Tool_Base_Advanced implements Serializable {
	private static final long serialVersionUID = 44441L;

	@XmlElement(name = "AGS_ONPREMISE_EDIT_SERVICE")
	protected AGS_ONPREMISE_EDIT_SERVICE_Config ags_ONPREMISE_EDIT_SERVICE;

	@XmlElement(name = "ERROR_MESSAGE_HOLDER")
	protected ERROR_MESSAGE_HOLDER_Config error_MESSAGE_HOLDER;

	@XmlElement(name = "PROJECTIONLIST")
	protected PROJECTIONLIST_Config projectionlist;

	// Null means absent; getSnapgrid_Distance reports it as 0, so callers cannot tell an explicit
	// 0 from a missing value.
	@XmlAttribute(name = "snapgrid_distance")
	protected Double snapgrid_Distance;

	@XmlAttribute(name = "snapgrid_clientdraw")
	protected Boolean snapgrid_Clientdraw;

	@XmlAttribute(name = "geometry_userswitchable")
	protected Boolean geometry_Userswitchable;

	// Defaults to true when absent, unlike the other edit flags, so the tool shows in the toolbar
	// unless hidden explicitly.
	@XmlAttribute(name = "show_in_toolbar")
	protected Boolean show_In_Toolbar;

	/**
	 * Gets the value of the aGSONPREMISEEDITSERVICE property.
	 * 
	 * 
	 */
	public AGS_ONPREMISE_EDIT_SERVICE_Config getAGS_ONPREMISE_EDIT_SERVICE() {
		return ags_ONPREMISE_EDIT_SERVICE;
	}

	/**
	 * Sets the value of the aGSONPREMISEEDITSERVICE property.
	 * 
	 * 
	 */
	public void setAGS_ONPREMISE_EDIT_SERVICE(AGS_ONPREMISE_EDIT_SERVICE_Config value) {
		this.ags_ONPREMISE_EDIT_SERVICE = value;
	}

	/**
	 * Gets the value of the errorMESSAGEHOLDER property.
	 * 
	 * 
	 */
	public ERROR_MESSAGE_HOLDER_Config getERROR_MESSAGE_HOLDER() {
		return error_MESSAGE_HOLDER;
	}

	/**
	 * Sets the value of the errorMESSAGEHOLDER property.
	 * 
	 * 
	 */
	public void setERROR_MESSAGE_HOLDER(ERROR_MESSAGE_HOLDER_Config value) {
		this.error_MESSAGE_HOLDER = value;
	}

	/**
	 * Gets the value of the projectionlist property.
	 * 
	 * 
	 */
	public PROJECTIONLIST_Config getPROJECTIONLIST() {
		return projectionlist;
	}

	/**
	 * Sets the value of the projectionlist property.
	 * 
	 * 
	 */
	public void setPROJECTIONLIST(PROJECTIONLIST_Config value) {
		this.projectionlist = value;
	}

	/**
	 * Gets the value of the snapgridDistance property.
	 * 
	 */
	public double getSnapgrid_Distance() {
		if (snapgrid_Distance == null) {
			return 0;
		} else {
			return snapgrid_Distance;
		}
	}

	/**
	 * Sets the value of the snapgridDistance property.
	 * 
	 */
	public void setSnapgrid_Distance(Double value) {
		this.snapgrid_Distance = value;
	}

	/**
	 * Gets the value of the snapgridClientdraw property.
	 * 
	 */
	public boolean isSnapgrid_Clientdraw() {
		if (snapgrid_Clientdraw == null) {
			return false;
		} else {
			return snapgrid_Clientdraw;
		}
	}

	/**
	 * Sets the value of the snapgridClientdraw property.
	 * 
	 */
	public void setSnapgrid_Clientdraw(Boolean value) {
		this.snapgrid_Clientdraw = value;
	}

	/**
	 * Gets the value of the geometryUserswitchable property.
	 * 
	 */
	public boolean isGeometry_Userswitchable() {
		if (geometry_Userswitchable == null) {
			return false;
		} else {
			return geometry_Userswitchable;
		}
	}

	/**
	 * Sets the value of the geometryUserswitchable property.
	 * 
	 */
	public void setGeometry_Userswitchable(Boolean value) {
		this.geometry_Userswitchable = value;
	}

	/**
	 * Gets the value of the showInToolbar property.
	 * 
	 */
	public boolean isShow_In_Toolbar() {
		if (show_In_Toolbar == null) {
			return true;
		} else {
			return show_In_Toolbar;
		}
	}

	/**
	 * Sets the value of the showInToolbar property.
	 * 
	 */
	public void setShow_In_Toolbar(Boolean value) {
		this.show_In_Toolbar = value;
	}
}
