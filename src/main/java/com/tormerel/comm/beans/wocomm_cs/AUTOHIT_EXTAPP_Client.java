/*
 * Wraps a single EXTAPP_URL child inside the AUTOHIT_EXTAPP element; callers set it and JAXB
 * writes it from the field.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code AUTOHIT_EXTAPP} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "autohit_extapp_client", propOrder = {"extapp_URL"})
@XmlRootElement(name = "AUTOHIT_EXTAPP")
public class AUTOHIT_EXTAPP_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	// Left null, the element is written empty with no EXTAPP_URL child.
	@XmlElement(name = "EXTAPP_URL")
	protected EXTAPP_URL_Client extapp_URL;

	// Each call replaces any earlier value, so at most one child is kept.
	public void setEXTAPP_URL(EXTAPP_URL_Client value) {
		this.extapp_URL = value;
	}
}
