/*
 * Carries the initial map location for a SET_INITLOCATION request as one CENTERPOINT_SCALE child
 * element, the same element type SAVED_STATE uses for a saved view.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code SET_INITLOCATION} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "set_initlocation_client", propOrder = {"centerpoint_SCALE"})
@XmlRootElement(name = "SET_INITLOCATION")
public class SET_INITLOCATION_Client extends Request implements Serializable {

	private static final long serialVersionUID = 1L;

	// A null value omits the child, leaving the request with only what the Request base class
	// binds.
	@XmlElement(name = "CENTERPOINT_SCALE")
	protected CENTERPOINT_SCALE_Client centerpoint_SCALE;

	public CENTERPOINT_SCALE_Client getCENTERPOINT_SCALE() {
		return centerpoint_SCALE;
	}

	public void setCENTERPOINT_SCALE(CENTERPOINT_SCALE_Client value) {
		this.centerpoint_SCALE = value;
	}
}
