/*
 * Models a GET_REPMODEL request on top of Request_Image, with two optional child elements written
 * EXTENT first and SELECTION second, as propOrder fixes. JAXB binds the fields directly, and a
 * null child is simply not written.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code GET_REPMODEL} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "get_repmodel_client", propOrder = {"extent", "selection"})
@XmlRootElement(name = "GET_REPMODEL")
public class GET_REPMODEL_Client extends Request_Image implements Serializable {

	private static final long serialVersionUID = 1L;

	// Uses the same Extent type as the EXTENT element of GET_PRINT.
	@XmlElement(name = "EXTENT")
	protected Extent extent;
	@XmlElement(name = "SELECTION")
	protected SELECTION_Client selection;

	public Extent getEXTENT() {
		return extent;
	}

	public void setEXTENT(Extent value) {
		this.extent = value;
	}

	public SELECTION_Client getSELECTION() {
		return selection;
	}

	public void setSELECTION(SELECTION_Client value) {
		this.selection = value;
	}
}
