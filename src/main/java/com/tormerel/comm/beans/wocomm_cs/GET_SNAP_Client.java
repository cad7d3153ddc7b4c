/*
 * Carries a GET_SNAP request on Request_Basic_Map with an optional CENTERPOINT_SCALE child element
 * and a profile_id attribute.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code GET_SNAP} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "get_snap_client", propOrder = {"centerpoint_SCALE"})
@XmlRootElement(name = "GET_SNAP")
public class GET_SNAP_Client extends Request_Basic_Map implements Serializable {

	private static final long serialVersionUID = 1L;

	// Settable but with no getter here. Field binding still writes it as CENTERPOINT_SCALE
	// whenever it is non-null.
	@XmlElement(name = "CENTERPOINT_SCALE")
	protected CENTERPOINT_SCALE_Client centerpoint_SCALE;
	// Plain string; null leaves the profile_id attribute out.
	@XmlAttribute(name = "profile_id")
	protected String profile_Id;

	public void setCENTERPOINT_SCALE(CENTERPOINT_SCALE_Client value) {
		this.centerpoint_SCALE = value;
	}

	public String getProfile_Id() {
		return profile_Id;
	}

	public void setProfile_Id(String value) {
		this.profile_Id = value;
	}
}
