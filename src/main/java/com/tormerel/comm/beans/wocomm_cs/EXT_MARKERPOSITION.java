/*
 * Holds a marker's x and y coordinates as attributes of the EXT_MARKERPOSITION element, which
 * EXTCALL_Client nests as its only child element.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code EXT_MARKERPOSITION} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ext_markerposition")
@XmlRootElement(name = "EXT_MARKERPOSITION")
public class EXT_MARKERPOSITION implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Boxed Double: each coordinate is optional on its own, so a position can be written with x
	 * set and y omitted.
	 */
	@XmlAttribute(name = "x_coord")
	protected Double x_Coord;
	@XmlAttribute(name = "y_coord")
	protected Double y_Coord;

	public void setX_Coord(Double value) {
		this.x_Coord = value;
	}

	public void setY_Coord(Double value) {
		this.y_Coord = value;
	}
}
