package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "rest_geoloc_center_client", propOrder = {"x", "y"})
@XmlRootElement(name = "REST_GEOLOC_CENTER")
public class REST_GEOLOC_CENTER_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlElement(name = "X")
	protected Double x;
	@XmlElement(name = "Y")
	protected Double y;

	public Double getX() {
		return x;
	}

	public void setX(Double value) {
		this.x = value;
	}

	public Double getY() {
		return y;
	}

	public void setY(Double value) {
		this.y = value;
	}
}
