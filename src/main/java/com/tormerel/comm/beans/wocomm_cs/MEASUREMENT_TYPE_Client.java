/*
 * Binds a MEASUREMENT_TYPE element whose only content is two attributes: whether the measurement
 * type is allowed, and which Measurement_Type_List value is set. The class exposes setters only,
 * so Java code fills it and JAXB reads the fields directly when writing the XML; a null field
 * leaves its attribute out.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code MEASUREMENT_TYPE} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "measurement_type_client")
@XmlRootElement(name = "MEASUREMENT_TYPE")
public class MEASUREMENT_TYPE_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlAttribute(name = "allow_measurement_type")
	protected Boolean allow_Measurement_Type;
	@XmlAttribute(name = "measurement_type")
	protected Measurement_Type_List measurement_Type;

	public void setAllow_Measurement_Type(Boolean value) {
		this.allow_Measurement_Type = value;
	}

	public void setMeasurement_Type(Measurement_Type_List value) {
		this.measurement_Type = value;
	}
}
