/*
 * Binds the GEOMETRY root element: a geometry string and its type, both as XML attributes. As a
 * root element it can be marshalled or unmarshalled as a document on its own, and the getters and
 * setters give plain access to the two fields.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code GEOMETRY} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "geometry")
@XmlRootElement(name = "GEOMETRY")
public class GEOMETRY implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlAttribute(name = "geometry")
	protected String geometry;
	@XmlAttribute(name = "type")
	protected Geometry_Type_List type;

	public String getGeometry() {
		return geometry;
	}

	public void setGeometry(String value) {
		this.geometry = value;
	}

	public Geometry_Type_List getType() {
		return type;
	}

	public void setType(Geometry_Type_List value) {
		this.type = value;
	}
}
