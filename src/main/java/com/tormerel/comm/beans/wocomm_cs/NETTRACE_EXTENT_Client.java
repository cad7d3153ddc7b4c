/*
 * Binds the NETTRACE_EXTENT element, whose only content is one nested EXTENT element of type
 * Extent.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code NETTRACE_EXTENT} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "nettrace_extent_client", propOrder = {"extent"})
@XmlRootElement(name = "NETTRACE_EXTENT")
public class NETTRACE_EXTENT_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	// A null extent marshals as an empty NETTRACE_EXTENT element, because JAXB omits null element
	// fields that are not marked nillable.
	@XmlElement(name = "EXTENT")
	protected Extent extent;

	public void setEXTENT(Extent value) {
		this.extent = value;
	}
}
