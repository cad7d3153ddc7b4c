/*
 * Holds three optional edit settings and marshals them as attributes of a TOOL_EDIT element. Each
 * value is set through its own setter and read by JAXB straight from the field.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code TOOL_EDIT} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tool_edit_client")
@XmlRootElement(name = "TOOL_EDIT")
public class TOOL_EDIT_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The Boolean fields are boxed, so null means the attribute is left out of the XML rather than
	 * set to false.
	 */
	@XmlAttribute(name = "geometry_userswitchable")
	protected Boolean geometry_Userswitchable;
	@XmlAttribute(name = "snapgrid_clientdraw")
	protected Boolean snapgrid_Clientdraw;
	/**
	 * This is written as an xs:double attribute. No range check is made, so zero or negative
	 * distances pass through unchanged.
	 */
	@XmlAttribute(name = "snapgrid_distance")
	protected Double snapgrid_Distance;

	public void setGeometry_Userswitchable(Boolean value) {
		this.geometry_Userswitchable = value;
	}

	public void setSnapgrid_Clientdraw(Boolean value) {
		this.snapgrid_Clientdraw = value;
	}

	public void setSnapgrid_Distance(Double value) {
		this.snapgrid_Distance = value;
	}
}
