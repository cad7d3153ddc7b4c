/*
 * Binds the GET_ADD_AGSREST root element, a Request subtype naming a service by ags_service_name
 * and ags_service_source_url attributes, with an optional AUTHENTICATION child element. The class
 * exposes only getters, so its values arrive through JAXB unmarshalling, which sets the fields
 * directly under field access.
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
 * The {@code GET_ADD_AGSREST} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "get_add_agsrest_client", propOrder = {"authentication"})
@XmlRootElement(name = "GET_ADD_AGSREST")
public class GET_ADD_AGSREST_Client extends Request implements Serializable {

	private static final long serialVersionUID = 1L;

	// Null when the XML has no AUTHENTICATION element.
	@XmlElement(name = "AUTHENTICATION")
	protected AUTHENTICATION_Client authentication;
	@XmlAttribute(name = "ags_service_name")
	protected String ags_Service_Name;
	@XmlAttribute(name = "ags_service_source_url")
	protected String ags_Service_Source_Url;

	public AUTHENTICATION_Client getAUTHENTICATION() {
		return authentication;
	}

	public String getAgs_Service_Name() {
		return ags_Service_Name;
	}

	public String getAgs_Service_Source_Url() {
		return ags_Service_Source_Url;
	}
}
