/*
 * Wraps one optional CENTERPOINT_SCALE child under the MAP_TARGET root; JAXB binds the field
 * directly, and a null field writes no child element.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code MAP_TARGET} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "map_target_client", propOrder = {"centerpoint_SCALE"})
@XmlRootElement(name = "MAP_TARGET")
public class MAP_TARGET_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlElement(name = "CENTERPOINT_SCALE")
	protected CENTERPOINT_SCALE_Client centerpoint_SCALE;

	// Stores the reference without copying; null removes the child from the output.
	public void setCENTERPOINT_SCALE(CENTERPOINT_SCALE_Client value) {
		this.centerpoint_SCALE = value;
	}
}
