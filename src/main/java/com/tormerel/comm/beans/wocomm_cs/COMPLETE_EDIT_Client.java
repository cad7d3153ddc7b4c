/*
 * Reports the outcome of an edit as attributes: the layer and feature ids, a key name and value
 * pair, and a success flag. All are set through setters and marshalled straight from the fields;
 * any left null is omitted.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code COMPLETE_EDIT} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "complete_edit_client")
@XmlRootElement(name = "COMPLETE_EDIT")
public class COMPLETE_EDIT_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlAttribute(name = "featureid")
	protected String featureid;
	@XmlAttribute(name = "keyname")
	protected String keyname;
	@XmlAttribute(name = "keyvalue")
	protected String keyvalue;
	@XmlAttribute(name = "layerid")
	protected String layerid;
	/**
	 * A Boolean has three states: true, false, or null when never set. The null case writes no
	 * success attribute.
	 */
	@XmlAttribute(name = "success")
	protected Boolean success;

	public void setFeatureid(String value) {
		this.featureid = value;
	}

	public void setKeyname(String value) {
		this.keyname = value;
	}

	public void setKeyvalue(String value) {
		this.keyvalue = value;
	}

	public void setLayerid(String value) {
		this.layerid = value;
	}

	public void setSuccess(Boolean value) {
		this.success = value;
	}
}
