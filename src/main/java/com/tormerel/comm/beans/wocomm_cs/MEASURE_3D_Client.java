/*
 * Groups the three kinds of 3D measurement result, point, polygon and polyline, as optional child
 * elements of one MEASURE_3D element, written by JAXB in that order from the fields. Any
 * combination may be set, null children are omitted, and only the point result has a getter here.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code MEASURE_3D} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "measure_3d_client", propOrder = {"measure_3D_POINT", "measure_3D_POLYGON", "measure_3D_POLYLINE"})
@XmlRootElement(name = "MEASURE_3D")
public class MEASURE_3D_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	// propOrder refers to these field names, so renaming a field without updating it makes JAXB
	// reject the class when its context is created.
	@XmlElement(name = "MEASURE_3D_POINT")
	protected MEASURE_3D_POINT_Client measure_3D_POINT;
	@XmlElement(name = "MEASURE_3D_POLYGON")
	protected MEASURE_3D_POLYGON_Client measure_3D_POLYGON;
	@XmlElement(name = "MEASURE_3D_POLYLINE")
	protected MEASURE_3D_POLYLINE_Client measure_3D_POLYLINE;

	public MEASURE_3D_POINT_Client getMEASURE_3D_POINT() {
		return measure_3D_POINT;
	}

	public void setMEASURE_3D_POINT(MEASURE_3D_POINT_Client value) {
		this.measure_3D_POINT = value;
	}

	public void setMEASURE_3D_POLYGON(MEASURE_3D_POLYGON_Client value) {
		this.measure_3D_POLYGON = value;
	}

	public void setMEASURE_3D_POLYLINE(MEASURE_3D_POLYLINE_Client value) {
		this.measure_3D_POLYLINE = value;
	}
}
