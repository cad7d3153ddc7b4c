/*
 * Carries a GET_SWITCH_DESTINATION request on Request_Basic_Map: an id_switch_destination string
 * attribute and an optional CENTERPOINT_SCALE child element, both with plain accessors.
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
 * The {@code GET_SWITCH_DESTINATION} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "get_switch_destination_client", propOrder = {"centerpoint_SCALE"})
@XmlRootElement(name = "GET_SWITCH_DESTINATION")
public class GET_SWITCH_DESTINATION_Client extends Request_Basic_Map implements Serializable {

	private static final long serialVersionUID = 1L;

	// This is the only child element, so propOrder names just this field. Null omits it.
	@XmlElement(name = "CENTERPOINT_SCALE")
	protected CENTERPOINT_SCALE_Client centerpoint_SCALE;
	// The setter stores the value unchecked. An empty string is written as an empty attribute,
	// while null leaves the attribute out.
	@XmlAttribute(name = "id_switch_destination")
	protected String id_Switch_Destination;

	public CENTERPOINT_SCALE_Client getCENTERPOINT_SCALE() {
		return centerpoint_SCALE;
	}

	public void setCENTERPOINT_SCALE(CENTERPOINT_SCALE_Client value) {
		this.centerpoint_SCALE = value;
	}

	public String getId_Switch_Destination() {
		return id_Switch_Destination;
	}

	public void setId_Switch_Destination(String value) {
		this.id_Switch_Destination = value;
	}
}
