/*
 * Holds a single optional rotation attribute of the EXTENT root element, with a getter and setter
 * pair.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code EXTENT} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "extent_client")
@XmlRootElement(name = "EXTENT")
public class EXTENT_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Boxed Double: null means no rotation attribute in the XML, which differs from an explicit
	 * 0.0.
	 */
	@XmlAttribute(name = "rotation")
	protected Double rotation;

	public Double getRotation() {
		return rotation;
	}

	public void setRotation(Double value) {
		this.rotation = value;
	}
}
