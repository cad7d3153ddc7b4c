/*
 * JAXB-mapped GET_EXTAPP_URL request that binds the extapp_id attribute and an optional SELECTION
 * child element through field access. The class itself declares only getters, so its values arrive
 * by unmarshalling.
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
 * The {@code GET_EXTAPP_URL} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "get_extapp_url_client", propOrder = {"selection"})
@XmlRootElement(name = "GET_EXTAPP_URL")
public class GET_EXTAPP_URL_Client extends Request implements Serializable {

	private static final long serialVersionUID = 1L;

	// Null when the attribute is absent from the XML, and JAXB then leaves it out again on
	// marshalling.
	@XmlAttribute(name = "extapp_id")
	protected String extapp_Id;
	@XmlElement(name = "SELECTION")
	protected SELECTION_Client selection;

	public String getExtapp_Id() {
		return extapp_Id;
	}

	public SELECTION_Client getSELECTION() {
		return selection;
	}
}
