/*
 * Holds one CT_FEATURE entry of a CT_LAYER as three string attributes. It has setters only, since
 * JAXB reads and writes the fields directly.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code CT_FEATURE} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ct_feature_client")
@XmlRootElement(name = "CT_FEATURE")
public class CT_FEATURE_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Any string is accepted, and a null one leaves the id_ct attribute out of the output.
	 */
	@XmlAttribute(name = "id_ct")
	protected String id_Ct;
	@XmlAttribute(name = "title")
	protected String title;
	@XmlAttribute(name = "url")
	protected String url;

	public void setId_Ct(String value) {
		this.id_Ct = value;
	}

	public void setTitle(String value) {
		this.title = value;
	}

	public void setUrl(String value) {
		this.url = value;
	}
}
