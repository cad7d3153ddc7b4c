/*
 * Carries a single point as the x and y attributes of a REST_GEOLOC_CENTER element, read and
 * written by JAXB straight from the fields, with no child elements.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code REST_GEOLOC_CENTER} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "rest_geoloc_center_client")
@XmlRootElement(name = "REST_GEOLOC_CENTER")
public class REST_GEOLOC_CENTER_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Either coordinate may be null, and then that attribute is omitted when marshalled.
	 */
	@XmlAttribute(name = "x")
	protected Double x;
	@XmlAttribute(name = "y")
	protected Double y;

	public Double getX() {
		return x;
	}

	public void setX(Double value) {
		this.x = value;
	}

	public Double getY() {
		return y;
	}

	public void setY(Double value) {
		this.y = value;
	}
}
