/*
 * Carries a SET_PROJECTION_GEODATA request as one nested SELECTION child element plus three string
 * attributes, all bound by JAXB directly through the fields.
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
 * The {@code SET_PROJECTION_GEODATA} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "set_projection_geodata_client", propOrder = {"selection"})
@XmlRootElement(name = "SET_PROJECTION_GEODATA")
public class SET_PROJECTION_GEODATA_Client extends Request implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlAttribute(name = "id_projection")
	protected String id_Projection;
	// The only child element, which is why propOrder names just this field; the three attributes
	// need no ordering because XML attribute order carries no meaning. Renaming this field
	// requires changing propOrder too, since propOrder lists field names and JAXB fails on an
	// entry that matches no property.
	@XmlElement(name = "SELECTION")
	protected SELECTION_Client selection;
	// x_Field and y_Field are kept as raw strings; this class does not check that both are set
	// together, and a null one is simply omitted.
	@XmlAttribute(name = "x_field")
	protected String x_Field;
	@XmlAttribute(name = "y_field")
	protected String y_Field;

	public String getId_Projection() {
		return id_Projection;
	}

	public void setId_Projection(String value) {
		this.id_Projection = value;
	}

	public SELECTION_Client getSELECTION() {
		return selection;
	}

	public void setSELECTION(SELECTION_Client value) {
		this.selection = value;
	}

	public String getX_Field() {
		return x_Field;
	}

	public void setX_Field(String value) {
		this.x_Field = value;
	}

	public String getY_Field() {
		return y_Field;
	}

	public void setY_Field(String value) {
		this.y_Field = value;
	}
}
