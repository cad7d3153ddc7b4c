package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "extent", propOrder = {"lower_LEFT", "lower_RIGHT", "upper_LEFT", "upper_RIGHT"})
public class Extent extends EXTENT_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlElement(name = "LOWER_LEFT")
	protected Coordinate lower_LEFT;
	@XmlElement(name = "LOWER_RIGHT")
	protected Coordinate lower_RIGHT;
	@XmlElement(name = "UPPER_LEFT")
	protected Coordinate upper_LEFT;
	@XmlElement(name = "UPPER_RIGHT")
	protected Coordinate upper_RIGHT;
	@XmlAttribute(name = "xmax")
	protected Double xmax;
	@XmlAttribute(name = "xmin")
	protected Double xmin;
	@XmlAttribute(name = "ymax")
	protected Double ymax;
	@XmlAttribute(name = "ymin")
	protected Double ymin;

	public Coordinate getLOWER_LEFT() {
		return lower_LEFT;
	}

	public void setLOWER_LEFT(Coordinate value) {
		this.lower_LEFT = value;
	}

	public void setLOWER_RIGHT(Coordinate value) {
		this.lower_RIGHT = value;
	}

	public void setUPPER_LEFT(Coordinate value) {
		this.upper_LEFT = value;
	}

	public Coordinate getUPPER_RIGHT() {
		return upper_RIGHT;
	}

	public void setUPPER_RIGHT(Coordinate value) {
		this.upper_RIGHT = value;
	}

	public Double getXmax() {
		return xmax == null ? 0.0 : xmax;
	}

	public void setXmax(Double value) {
		this.xmax = value;
	}

	public Double getXmin() {
		return xmin == null ? 0.0 : xmin;
	}

	public void setXmin(Double value) {
		this.xmin = value;
	}

	public Double getYmax() {
		return ymax == null ? 0.0 : ymax;
	}

	public void setYmax(Double value) {
		this.ymax = value;
	}

	public Double getYmin() {
		return ymin == null ? 0.0 : ymin;
	}

	public void setYmin(Double value) {
		this.ymin = value;
	}
}
