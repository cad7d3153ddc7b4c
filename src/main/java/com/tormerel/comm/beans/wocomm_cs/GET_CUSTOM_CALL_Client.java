/*
 * Models the GET_CUSTOM_CALL request as a handler_id attribute plus any number of PROPERTY child
 * elements. Unmarshalling appends each PROPERTY to the properties list in document order. To build
 * a request, set the handler id and add entries to the list that getPROPERTIES returns.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code GET_CUSTOM_CALL} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "get_custom_call_client", propOrder = {"properties"})
@XmlRootElement(name = "GET_CUSTOM_CALL")
public class GET_CUSTOM_CALL_Client extends Request implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlAttribute(name = "handler_id")
	protected String handler_Id;
	// The field is null until first access. A null or empty list marshals as no PROPERTY elements
	// at all.
	@XmlElement(name = "PROPERTY")
	protected List<PROPERTY_Client> properties;

	public String getHandler_Id() {
		return handler_Id;
	}

	public void setHandler_Id(String value) {
		this.handler_Id = value;
	}

	/**
	 * Returns the live list, created on first use, so callers add to it directly.
	 */
	public List<PROPERTY_Client> getPROPERTIES() {
		if (properties == null) {
			properties = new ArrayList<>();
		}
		return this.properties;
	}
}
