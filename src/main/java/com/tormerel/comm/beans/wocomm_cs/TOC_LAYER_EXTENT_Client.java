/*
 * Holds a single Extent as the EXTENT child of TOC_LAYER_EXTENT. The setter is the only accessor,
 * and setting null omits the child element.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code TOC_LAYER_EXTENT} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "toc_layer_extent_client", propOrder = {"extent"})
@XmlRootElement(name = "TOC_LAYER_EXTENT")
public class TOC_LAYER_EXTENT_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlElement(name = "EXTENT")
	protected Extent extent;

	// The upper-case method name follows the XML element name EXTENT, not the field name.
	public void setEXTENT(Extent value) {
		this.extent = value;
	}
}
