package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "measure_3d_polyline_client", propOrder = {"elevation_End", "elevation_Start"})
public class MEASURE_3D_POLYLINE_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlAttribute(name = "distance_2d")
	protected String distance_2D;
	@XmlAttribute(name = "distance_3d")
	protected String distance_3D;
	@XmlElement(name = "elevation_end")
	protected T elevation_End;
	@XmlAttribute(name = "elevation_exaggeration")
	protected String elevation_Exaggeration;
	@XmlElement(name = "elevation_start")
	protected T elevation_Start;
	@XmlAttribute(name = "image_height")
	protected Integer image_Height;
	@XmlAttribute(name = "image_url")
	protected String image_Url;
	@XmlAttribute(name = "image_width")
	protected Integer image_Width;
	@XmlAttribute(name = "measurement_type")
	protected String measurement_Type;

	public void setDistance_2D(String value) {
		this.distance_2D = value;
	}

	public void setDistance_3D(String value) {
		this.distance_3D = value;
	}

	public void setElevation_End(T value) {
		this.elevation_End = value;
	}

	public void setElevation_Exaggeration(String value) {
		this.elevation_Exaggeration = value;
	}

	public void setElevation_Start(T value) {
		this.elevation_Start = value;
	}

	public void setImage_Height(Integer value) {
		this.image_Height = value;
	}

	public void setImage_Url(String value) {
		this.image_Url = value;
	}

	public void setImage_Width(Integer value) {
		this.image_Width = value;
	}

	public void setMeasurement_Type(String value) {
		this.measurement_Type = value;
	}
}
