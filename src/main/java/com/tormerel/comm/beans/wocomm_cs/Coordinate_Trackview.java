/*
 * Holds km, sec, x and y as four Double attributes set through setters that only store values, and
 * the type has no root element of its own.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "coordinate_trackview")
public class Coordinate_Trackview implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Each field is a wrapper, so any subset may be absent and is then omitted from the output.
	 */
	@XmlAttribute(name = "km")
	protected Double km;
	@XmlAttribute(name = "sec")
	protected Double sec;
	@XmlAttribute(name = "x")
	protected Double x;
	@XmlAttribute(name = "y")
	protected Double y;

	public void setKm(Double value) {
		this.km = value;
	}

	public void setSec(Double value) {
		this.sec = value;
	}

	public void setX(Double value) {
		this.x = value;
	}

	public void setY(Double value) {
		this.y = value;
	}
}
