/*
 * Binds a METADATA element with three attributes: a metadata base URL, a short info text and a
 * flag telling whether the base URL is a UUID. It extends AGui5Bean, and with field access JAXB
 * maps the fields declared here together with whatever that superclass contributes.
 */
package com.tormerel.comm.beans.wocomm_cs;

import com.tormerel.comm.gui5.AGui5Bean;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code METADATA} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "metadata_client")
@XmlRootElement(name = "METADATA")
public class METADATA_Client extends AGui5Bean implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * A set-only Boolean; null leaves the attribute out of the XML.
	 */
	@XmlAttribute(name = "baseurl_is_uuid")
	protected Boolean baseurl_Is_Uuid;
	@XmlAttribute(name = "metadata_baseurl")
	protected String metadata_Baseurl;
	@XmlAttribute(name = "metadata_shortinfo")
	protected String metadata_Shortinfo;

	public void setBaseurl_Is_Uuid(Boolean value) {
		this.baseurl_Is_Uuid = value;
	}

	public String getMetadata_Baseurl() {
		return metadata_Baseurl;
	}

	public void setMetadata_Baseurl(String value) {
		this.metadata_Baseurl = value;
	}

	public String getMetadata_Shortinfo() {
		return metadata_Shortinfo;
	}

	public void setMetadata_Shortinfo(String value) {
		this.metadata_Shortinfo = value;
	}
}
