/*
 * JAXB bean mapped by field: layer_Id travels as the layer_id attribute and marker_GEOMETRY as an
 * optional MARKER_GEOMETRY child holding a GEOMETRY, each set and read through plain accessors.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "nettrace_layer_flag", propOrder = {"marker_GEOMETRY"})
public class Nettrace_Layer_Flag implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlAttribute(name = "layer_id")
	protected String layer_Id;
	// Null until setMARKER_GEOMETRY is called, in which case JAXB writes no MARKER_GEOMETRY
	// element.
	@XmlElement(name = "MARKER_GEOMETRY")
	protected GEOMETRY marker_GEOMETRY;

	public String getLayer_Id() {
		return layer_Id;
	}

	public GEOMETRY getMARKER_GEOMETRY() {
		return marker_GEOMETRY;
	}

	public void setMARKER_GEOMETRY(GEOMETRY value) {
		this.marker_GEOMETRY = value;
	}

	public void setLayer_Id(String value) {
		this.layer_Id = value;
	}
}
