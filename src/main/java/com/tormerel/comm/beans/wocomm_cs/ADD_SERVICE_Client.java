/*
 * Builds the ADD_SERVICE element for the client. Callers fill it only through setters, and JAXB
 * marshals the map-service id as an attribute and the cache info, TOC display type and TOC state
 * as child elements in that order.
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
 * The {@code ADD_SERVICE} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "add_service_client", propOrder = {"cache_INFO", "toc_DISPLAY_TYPE", "toc_STATE"})
@XmlRootElement(name = "ADD_SERVICE")
public class ADD_SERVICE_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	// A null value leaves out the CACHE_INFO child on output.
	@XmlElement(name = "CACHE_INFO")
	protected Cache_Info cache_INFO;
	// This field is absent from propOrder because attributes take no part in element ordering; a
	// null id leaves the attribute out.
	@XmlAttribute(name = "id_mapservice")
	protected String id_Mapservice;
	@XmlElement(name = "TOC_DISPLAY_TYPE")
	protected TOC_DISPLAY_TYPE_Client toc_DISPLAY_TYPE;
	@XmlElement(name = "TOC_STATE")
	protected TOC_STATE_Client toc_STATE;

	public void setCACHE_INFO(Cache_Info value) {
		this.cache_INFO = value;
	}

	public void setId_Mapservice(String value) {
		this.id_Mapservice = value;
	}

	public void setTOC_DISPLAY_TYPE(TOC_DISPLAY_TYPE_Client value) {
		this.toc_DISPLAY_TYPE = value;
	}

	public void setTOC_STATE(TOC_STATE_Client value) {
		this.toc_STATE = value;
	}
}
