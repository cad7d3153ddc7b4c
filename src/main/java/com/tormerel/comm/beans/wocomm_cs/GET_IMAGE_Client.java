/*
 * JAXB binding for GET_IMAGE that extends Get_Image_Base with a forceupdate flag and an optional
 * SELECTION child, the only element in its propOrder.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code GET_IMAGE} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "get_image_client", propOrder = {"selection"})
@XmlRootElement(name = "GET_IMAGE")
public class GET_IMAGE_Client extends Get_Image_Base implements Serializable {

	private static final long serialVersionUID = 1L;

	// Boxed, so an absent attribute stays null and is not written back out; isForceUpdate maps
	// that null to false.
	@XmlAttribute(name = "forceupdate")
	protected Boolean forceupdate;
	@XmlElement(name = "SELECTION")
	protected SELECTION_Client selection;

	/**
	 * An absent value reads as false.
	 */
	public boolean isForceUpdate() {
		// The null check comes first because unboxing a null Boolean would throw
		// NullPointerException.
		return forceupdate != null && forceupdate;
	}

	public void setForceUpdate(Boolean value) {
		this.forceupdate = value;
	}

	public SELECTION_Client getSELECTION() {
		return selection;
	}

	public void setSELECTION(SELECTION_Client value) {
		this.selection = value;
	}
}
