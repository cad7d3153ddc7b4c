/*
 * Binds the GEOMETRY_LATLON root element, pairing a latlon string with a geometry type as two XML
 * attributes. Callers set both through the setters, and JAXB, using field access, writes them out
 * directly; a null value omits its attribute.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code GEOMETRY_LATLON} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "geometry_latlon")
@XmlRootElement(name = "GEOMETRY_LATLON")
public class GEOMETRY_LATLON implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlAttribute(name = "latlon")
	protected String latlon;
	@XmlAttribute(name = "type")
	protected Geometry_Type_List type;

	public void setLatlon(String value) {
		this.latlon = value;
	}

	public void setType(Geometry_Type_List value) {
		this.type = value;
	}
}
