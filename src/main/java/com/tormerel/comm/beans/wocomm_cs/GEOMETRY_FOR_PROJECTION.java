/*
 * Binds the GEOMETRY_FOR_PROJECTION root element, which carries a geometry string, its type and an
 * optional precision, all as XML attributes. Only setters are present, so Java code fills it in
 * and JAXB reads the fields directly when writing it out.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code GEOMETRY_FOR_PROJECTION} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "geometry_for_projection")
@XmlRootElement(name = "GEOMETRY_FOR_PROJECTION")
public class GEOMETRY_FOR_PROJECTION implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlAttribute(name = "geometry")
	protected String geometry;
	/**
	 * Boxed, so leaving precision unset drops the attribute rather than writing 0.
	 */
	@XmlAttribute(name = "precision")
	protected Integer precision;
	@XmlAttribute(name = "type")
	protected Geometry_Type_List type;

	public void setGeometry(String value) {
		this.geometry = value;
	}

	public void setPrecision(Integer value) {
		this.precision = value;
	}

	public void setType(Geometry_Type_List value) {
		this.type = value;
	}
}
