/*
 * Holds a CUSTOM_CALL element: a handler_id attribute plus a child element that is kept as a raw
 * DOM Element and not bound to any class.
 */
package com.tormerel.comm.beans.wocomm_cs;

import org.w3c.dom.Element;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code CUSTOM_CALL} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "custom_call_client", propOrder = {"any"})
@XmlRootElement(name = "CUSTOM_CALL")
public class CUSTOM_CALL_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	// Without lax, XmlAnyElement keeps the child as a DOM tree, so callers read it with the
	// org.w3c.dom API.
	@XmlAnyElement
	protected Element any;
	@XmlAttribute(name = "handler_id")
	protected String handler_Id;

	public void setAny(Element value) {
		this.any = value;
	}

	public void setHandler_Id(String value) {
		this.handler_Id = value;
	}
}
