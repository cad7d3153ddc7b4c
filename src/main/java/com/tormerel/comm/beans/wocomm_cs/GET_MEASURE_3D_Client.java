/*
 * JAXB binding for GET_MEASURE_3D that holds a GEOMETRY child and a MEASUREMENT_TYPE child,
 * written in that order, each with a getter and setter.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code GET_MEASURE_3D} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "get_measure_3d_client", propOrder = {"geometry", "measurement_TYPE"})
@XmlRootElement(name = "GET_MEASURE_3D")
public class GET_MEASURE_3D_Client extends Request implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlElement(name = "GEOMETRY")
	protected GEOMETRY geometry;
	// Mapped as an element rather than an attribute, so it appears as a MEASUREMENT_TYPE child
	// element; a null value omits that element.
	@XmlElement(name = "MEASUREMENT_TYPE")
	protected Measurement_Type_List measurement_TYPE;

	public GEOMETRY getGEOMETRY() {
		return geometry;
	}

	public void setGEOMETRY(GEOMETRY value) {
		this.geometry = value;
	}

	public Measurement_Type_List getMEASUREMENT_TYPE() {
		return measurement_TYPE;
	}

	public void setMEASUREMENT_TYPE(Measurement_Type_List value) {
		this.measurement_TYPE = value;
	}
}
