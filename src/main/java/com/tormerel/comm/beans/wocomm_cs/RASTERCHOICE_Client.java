/*
 * Wraps a single raster_target_value attribute on a RASTERCHOICE element; Java code can read and
 * set it, while JAXB binds it through the field rather than the accessors.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code RASTERCHOICE} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "rasterchoice_client")
@XmlRootElement(name = "RASTERCHOICE")
public class RASTERCHOICE_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The value is kept as a string; no numeric parsing or range check is applied here.
	 */
	@XmlAttribute(name = "raster_target_value")
	protected String raster_Target_Value;

	public String getRaster_Target_Value() {
		return raster_Target_Value;
	}

	public void setRaster_Target_Value(String value) {
		this.raster_Target_Value = value;
	}
}
