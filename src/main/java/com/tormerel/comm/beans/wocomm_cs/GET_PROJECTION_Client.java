/*
 * Carries a GET_PROJECTION request: a source projection id, a target projection id string and an
 * optional SELECTION child. JAXB binds each of these through its field.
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
 * The {@code GET_PROJECTION} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "get_projection_client", propOrder = {"selection"})
@XmlRootElement(name = "GET_PROJECTION")
public class GET_PROJECTION_Client extends Request implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlAttribute(name = "id_projection")
	protected String id_Projection;
	// Kept as one String attribute. The class does not split or parse it, so any list format
	// inside it is left to whoever reads it.
	@XmlAttribute(name = "id_target_projections")
	protected String id_Target_Projections;
	// A null value leaves the SELECTION element out of the written XML.
	@XmlElement(name = "SELECTION")
	protected SELECTION_Client selection;

	public String getId_Projection() {
		return id_Projection;
	}

	public void setId_Projection(String value) {
		this.id_Projection = value;
	}

	public String getId_Target_Projections() {
		return id_Target_Projections;
	}

	public void setId_Target_Projections(String value) {
		this.id_Target_Projections = value;
	}

	public SELECTION_Client getSELECTION() {
		return selection;
	}

	public void setSELECTION(SELECTION_Client value) {
		this.selection = value;
	}
}
