/*
 * Holds the CRS_INFO element as three string attributes, each with a plain getter and setter and
 * bound through the fields.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code CRS_INFO} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "crs_info_client")
@XmlRootElement(name = "CRS_INFO")
public class CRS_INFO_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Kept as a String, so the code is neither parsed nor checked here.
	 */
	@XmlAttribute(name = "epsg_code")
	protected String epsg_Code;
	@XmlAttribute(name = "name")
	protected String name;
	/**
	 * The whole text travels as one attribute value, and the marshaller escapes quotes and angle
	 * brackets.
	 */
	@XmlAttribute(name = "wkt")
	protected String wkt;

	public String getEpsg_Code() {
		return epsg_Code;
	}

	public void setEpsg_Code(String value) {
		this.epsg_Code = value;
	}

	public String getName() {
		return name;
	}

	public void setName(String value) {
		this.name = value;
	}

	public String getWkt() {
		return wkt;
	}

	public void setWkt(String value) {
		this.wkt = value;
	}
}
