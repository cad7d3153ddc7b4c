/*
 * Adds a nested CENTERPOINT_SCALE element and an id_repmodel attribute to the map request fields
 * inherited from Request_Basic_Map.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder lists field names, not XML names. Attributes are never listed there, so only the one
 * element field appears.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "request_image", propOrder = {"centerpoint_SCALE"})
public class Request_Image extends Request_Basic_Map implements Serializable {

	private static final long serialVersionUID = 1L;

	// When this is null, no CENTERPOINT_SCALE child is written.
	@XmlElement(name = "CENTERPOINT_SCALE")
	protected CENTERPOINT_SCALE_Client centerpoint_SCALE;
	@XmlAttribute(name = "id_repmodel")
	protected String id_Repmodel;

	public CENTERPOINT_SCALE_Client getCENTERPOINT_SCALE() {
		return centerpoint_SCALE;
	}

	public void setCENTERPOINT_SCALE(CENTERPOINT_SCALE_Client value) {
		this.centerpoint_SCALE = value;
	}

	public String getId_Repmodel() {
		return id_Repmodel;
	}

	public void setId_Repmodel(String value) {
		this.id_Repmodel = value;
	}
}
