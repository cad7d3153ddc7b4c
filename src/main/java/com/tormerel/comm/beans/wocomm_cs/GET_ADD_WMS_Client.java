/*
 * Binds the GET_ADD_WMS root element, a Request subtype naming a service by wms_service_name and
 * wms_service_source_url, with an optional layers_invisible flag and an optional AUTHENTICATION
 * child. With getters only, its values come from unmarshalling, where JAXB sets the fields
 * directly.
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
 * The {@code GET_ADD_WMS} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "get_add_wms_client", propOrder = {"authentication"})
@XmlRootElement(name = "GET_ADD_WMS")
public class GET_ADD_WMS_Client extends Request implements Serializable {

	private static final long serialVersionUID = 1L;

	// Null when no AUTHENTICATION element was present.
	@XmlElement(name = "AUTHENTICATION")
	protected AUTHENTICATION_Client authentication;
	// Boxed, so the flag may be absent from the XML; isLayers_Invisible reads that absence as
	// false.
	@XmlAttribute(name = "layers_invisible")
	protected Boolean layers_Invisible;
	@XmlAttribute(name = "wms_service_name")
	protected String wms_Service_Name;
	@XmlAttribute(name = "wms_service_source_url")
	protected String wms_Service_Source_Url;

	public AUTHENTICATION_Client getAUTHENTICATION() {
		return authentication;
	}

	/**
	 * An absent value reads as false.
	 */
	public boolean isLayers_Invisible() {
		return layers_Invisible != null && layers_Invisible;
	}

	public String getWms_Service_Name() {
		return wms_Service_Name;
	}

	public String getWms_Service_Source_Url() {
		return wms_Service_Source_Url;
	}
}
