/*
 * JAXB root element INDEX_GEOMETRY holding an optional GEOMETRY child and a scale attribute.
 * Get_Print_Index_Envelopes carries one as its INDEX_GEOMETRY child.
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
 * The {@code INDEX_GEOMETRY} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "index_geometry_client", propOrder = {"geometry"})
@XmlRootElement(name = "INDEX_GEOMETRY")
public class INDEX_GEOMETRY_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlElement(name = "GEOMETRY")
	protected GEOMETRY geometry;
	// Boxed Double, so an absent scale stays null instead of reading as 0.0, and null leaves the
	// attribute out.
	@XmlAttribute(name = "scale")
	protected Double scale;

	public GEOMETRY getGEOMETRY() {
		return geometry;
	}

	public void setGEOMETRY(GEOMETRY value) {
		this.geometry = value;
	}

	public Double getScale() {
		return scale;
	}

	public void setScale(Double value) {
		this.scale = value;
	}
}
