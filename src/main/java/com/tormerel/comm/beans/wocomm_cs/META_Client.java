/*
 * Binds the META element with JAXB, keeping its one child element as a raw DOM Element instead of
 * mapping it to a typed bean.
 */
package com.tormerel.comm.beans.wocomm_cs;

import org.w3c.dom.Element;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code META} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "meta_client", propOrder = {"any"})
@XmlRootElement(name = "META")
public class META_Client implements Serializable {

	// Java serialization checks this value when reading an object back; a stream written with a
	// different value fails with InvalidClassException.
	private static final long serialVersionUID = 1L;

	// Because lax is not set, JAXB keeps the child as an org.w3c.dom.Element even when a bound
	// class exists for it; with no child the field stays null.
	@XmlAnyElement
	protected Element any;

	public Element getAny() {
		return any;
	}

	public void setAny(Element value) {
		this.any = value;
	}
}
