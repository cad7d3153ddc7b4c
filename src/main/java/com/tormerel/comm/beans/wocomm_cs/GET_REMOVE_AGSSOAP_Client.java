/*
 * Carries only the id_mapservice attribute of a GET_REMOVE_AGSSOAP request, bound by field through
 * JAXB. A null id is not written, and the value is stored exactly as the caller passes it.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code GET_REMOVE_AGSSOAP} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "get_remove_agssoap_client")
@XmlRootElement(name = "GET_REMOVE_AGSSOAP")
public class GET_REMOVE_AGSSOAP_Client extends Request implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlAttribute(name = "id_mapservice")
	protected String id_Mapservice;

	public String getId_Mapservice() {
		return id_Mapservice;
	}

	public void setId_Mapservice(String value) {
		this.id_Mapservice = value;
	}
}
