package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code CENTERPOINT_SCALE} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "centerpoint_scale_client")
@XmlRootElement(name = "CENTERPOINT_SCALE")
public class CENTERPOINT_SCALE_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlAttribute(name = "geo_tf")
	protected Integer geo_Tf;
	@XmlAttribute(name = "is_user_scale")
	protected Boolean is_User_Scale;
	@XmlAttribute(name = "lat")
	protected Double lat;
	@XmlAttribute(name = "lon")
	protected Double lon;
	@XmlAttribute(name = "rotation")
	protected Double rotation;
	@XmlAttribute(name = "scale")
	protected Double scale;
	@XmlAttribute(name = "x")
	protected Double x;
	@XmlAttribute(name = "y")
	protected Double y;

	public Integer getGeo_Tf() {
		return geo_Tf;
	}

	public void setGeo_Tf(Integer value) {
		this.geo_Tf = value;
	}

	/**
	 * An absent value reads as false.
	 */
	public boolean isIs_User_Scale() {
		return is_User_Scale != null && is_User_Scale;
	}

	public void setIs_User_Scale(Boolean value) {
		this.is_User_Scale = value;
	}

	public Double getLat() {
		return lat;
	}

	public void setLat(Double value) {
		this.lat = value;
	}

	public Double getLon() {
		return lon;
	}

	public void setLon(Double value) {
		this.lon = value;
	}

	public double getRotation() {
		return rotation == null ? 0.0 : rotation;
	}

	public void setRotation(Double value) {
		this.rotation = value;
	}

	public double getScale() {
		return scale == null ? 0.0 : scale;
	}

	public void setScale(Double value) {
		this.scale = value;
	}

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
