/*
 * Holds the jsxid attribute of a GET_REMOVE_LAYER request as an unchecked string. JAXB binds the
 * field directly and drops the attribute when the value is null.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code GET_REMOVE_LAYER} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "get_remove_layer_client")
@XmlRootElement(name = "GET_REMOVE_LAYER")
public class GET_REMOVE_LAYER_Client extends Request implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlAttribute(name = "jsxid")
	protected String jsxid;

	public String getJsxid() {
		return jsxid;
	}

	public void setJsxid(String value) {
		this.jsxid = value;
	}
}
