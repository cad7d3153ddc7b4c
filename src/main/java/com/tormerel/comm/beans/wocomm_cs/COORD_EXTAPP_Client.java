/*
 * Pairs a coordinates_url attribute with one nested EXTERNALAPP element. Both are set from Java
 * and marshalled through the fields.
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
 * The {@code COORD_EXTAPP} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "coord_extapp_client", propOrder = {"externalapp"})
@XmlRootElement(name = "COORD_EXTAPP")
public class COORD_EXTAPP_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	// Stored as a plain string; this class neither builds nor checks the URL.
	@XmlAttribute(name = "coordinates_url")
	protected String coordinates_Url;
	// The single child element in propOrder; a null value writes no EXTERNALAPP element.
	@XmlElement(name = "EXTERNALAPP")
	protected EXTERNALAPP_Client externalapp;

	public void setCoordinates_Url(String value) {
		this.coordinates_Url = value;
	}

	public void setEXTERNALAPP(EXTERNALAPP_Client value) {
		this.externalapp = value;
	}
}
