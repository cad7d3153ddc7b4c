/*
 * Models the GET_CUSTOMTOOL_RESULTS request, pairing an id_tool attribute with one SELECTION child
 * element. JAXB binds both fields directly, and the accessors just read and replace them. A
 * selection passed to setSELECTION is stored by reference, not copied, so later changes to it show
 * up when the request is marshalled.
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
 * The {@code GET_CUSTOMTOOL_RESULTS} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "get_customtool_results_client", propOrder = {"selection"})
@XmlRootElement(name = "GET_CUSTOMTOOL_RESULTS")
public class GET_CUSTOMTOOL_RESULTS_Client extends Request implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlAttribute(name = "id_tool")
	protected String id_Tool;
	@XmlElement(name = "SELECTION")
	protected SELECTION_Client selection;

	public String getId_Tool() {
		return id_Tool;
	}

	public void setId_Tool(String value) {
		this.id_Tool = value;
	}

	public SELECTION_Client getSELECTION() {
		return selection;
	}

	public void setSELECTION(SELECTION_Client value) {
		this.selection = value;
	}
}
