/*
 * Extends Request_Multipart with four string attributes of the UPLOAD_EDIT element, naming a
 * feature, a key name and value, and a layer. All four are bound through the fields.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code UPLOAD_EDIT} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "upload_edit_client")
@XmlRootElement(name = "UPLOAD_EDIT")
public class UPLOAD_EDIT_Client extends Request_Multipart implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Any attribute left null is omitted from the element on output; a missing attribute on input
	 * leaves the field null.
	 */
	@XmlAttribute(name = "featureid")
	protected String featureid;
	@XmlAttribute(name = "keyname")
	protected String keyname;
	@XmlAttribute(name = "keyvalue")
	protected String keyvalue;
	@XmlAttribute(name = "layerid")
	protected String layerid;

	public String getFeatureid() {
		return featureid;
	}

	public void setFeatureid(String value) {
		this.featureid = value;
	}

	public String getKeyname() {
		return keyname;
	}

	public void setKeyname(String value) {
		this.keyname = value;
	}

	/**
	 * keyvalue has a setter but no getter here, so code can set it while only marshalling reads it
	 * back.
	 */
	public void setKeyvalue(String value) {
		this.keyvalue = value;
	}

	public String getLayerid() {
		return layerid;
	}

	public void setLayerid(String value) {
		this.layerid = value;
	}
}
