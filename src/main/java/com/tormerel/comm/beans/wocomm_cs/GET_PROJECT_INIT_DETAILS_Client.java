/*
 * Holds the single id attribute of a GET_PROJECT_INIT_DETAILS request. JAXB reads and writes the
 * field directly, and a null id leaves the attribute out. Any string is accepted as the id.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code GET_PROJECT_INIT_DETAILS} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "get_project_init_details_client")
@XmlRootElement(name = "GET_PROJECT_INIT_DETAILS")
public class GET_PROJECT_INIT_DETAILS_Client extends Request implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlAttribute(name = "id")
	protected String id;

	public String getId() {
		return id;
	}

	public void setId(String value) {
		this.id = value;
	}
}
