/*
 * Carries one optional IMAGE_INFO child under the MAGNIFY_IMAGE root; JAXB binds the field
 * directly through FIELD access, and a null value leaves the child out of the XML.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code MAGNIFY_IMAGE} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "magnify_image_client", propOrder = {"image_INFO"})
@XmlRootElement(name = "MAGNIFY_IMAGE")
public class MAGNIFY_IMAGE_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlElement(name = "IMAGE_INFO")
	protected IMAGE_INFO_Client image_INFO;

	// Stores the reference as given, without copying.
	public void setIMAGE_INFO(IMAGE_INFO_Client value) {
		this.image_INFO = value;
	}
}
