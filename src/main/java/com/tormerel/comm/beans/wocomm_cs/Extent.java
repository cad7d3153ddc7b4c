package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "extent", propOrder = {"lower_LEFT", "upper_RIGHT"})
public class Extent extends EXTENT_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlElement(name = "LOWER_LEFT")
	protected String lower_LEFT;
	@XmlAttribute(name = "rotation")
	protected Double rotation;
	@XmlElement(name = "UPPER_RIGHT")
	protected String upper_RIGHT;
	@XmlAttribute(name = "xmax")
	protected Double xmax;
	@XmlAttribute(name = "xmin")
	protected Double xmin;
	@XmlAttribute(name = "ymax")
	protected Double ymax;
	@XmlAttribute(name = "ymin")
	protected Double ymin;

	public String getLOWER_LEFT() {
		return lower_LEFT;
	}

	public Double getRotation() {
		return rotation;
	}

	public void setRotation(Double value) {
		this.rotation = value;
	}

	public String getUPPER_RIGHT() {
		return upper_RIGHT;
	}

	public Double getXmax() {
		return xmax;
	}

	public void setXmax(Double value) {
		this.xmax = value;
	}

	public Double getXmin() {
		return xmin;
	}

	public void setXmin(Double value) {
		this.xmin = value;
	}

	public Double getYmax() {
		return ymax;
	}

	public void setYmax(Double value) {
		this.ymax = value;
	}

	public Double getYmin() {
		return ymin;
	}

	public void setYmin(Double value) {
		this.ymin = value;
	}
}
