/*
 * Describes the result of a 3D measurement along a polyline as attributes of a MEASURE_3D_POLYLINE
 * element. These cover 2D and 3D distance; start, end, minimum, average and maximum elevation;
 * slope statistics including the sum, up and down values; an elevation exaggeration; and the URL
 * and size of an image. All measures are preformatted strings, and only the image width and height
 * are numbers. Java code fills it through setters, and JAXB reads the fields when writing, leaving
 * out any attribute whose field is null.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code MEASURE_3D_POLYLINE} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "measure_3d_polyline_client")
@XmlRootElement(name = "MEASURE_3D_POLYLINE")
public class MEASURE_3D_POLYLINE_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlAttribute(name = "distance_2d")
	protected String distance_2D;
	@XmlAttribute(name = "distance_3d")
	protected String distance_3D;
	@XmlAttribute(name = "elevation_avg")
	protected String elevation_Avg;
	@XmlAttribute(name = "elevation_end")
	protected String elevation_End;
	/**
	 * The exaggeration is carried as text like the other values, and nothing in this class applies
	 * it to the elevation figures.
	 */
	@XmlAttribute(name = "elevation_exaggeration")
	protected String elevation_Exaggeration;
	@XmlAttribute(name = "elevation_max")
	protected String elevation_Max;
	@XmlAttribute(name = "elevation_min")
	protected String elevation_Min;
	@XmlAttribute(name = "elevation_start")
	protected String elevation_Start;
	/**
	 * Integer rather than int, so an unset height or width is omitted instead of being written as
	 * 0; set values have the usual 32-bit int range.
	 */
	@XmlAttribute(name = "image_height")
	protected Integer image_Height;
	/**
	 * The URL is written verbatim as an attribute value, and JAXB escapes characters such as
	 * ampersands when producing the XML.
	 */
	@XmlAttribute(name = "image_url")
	protected String image_Url;
	@XmlAttribute(name = "image_width")
	protected Integer image_Width;
	@XmlAttribute(name = "measurement_type")
	protected String measurement_Type;
	@XmlAttribute(name = "slope_avg")
	protected String slope_Avg;
	@XmlAttribute(name = "slope_max")
	protected String slope_Max;
	@XmlAttribute(name = "slope_min")
	protected String slope_Min;
	/**
	 * The three slope sums are independent strings; nothing here keeps slope_sum consistent with
	 * slope_sum_up and slope_sum_down.
	 */
	@XmlAttribute(name = "slope_sum")
	protected String slope_Sum;
	@XmlAttribute(name = "slope_sum_down")
	protected String slope_Sum_Down;
	@XmlAttribute(name = "slope_sum_up")
	protected String slope_Sum_Up;
	@XmlAttribute(name = "terrainlayergroup_alias")
	protected String terrainlayergroup_Alias;

	public void setDistance_2D(String value) {
		this.distance_2D = value;
	}

	public void setDistance_3D(String value) {
		this.distance_3D = value;
	}

	public void setElevation_Avg(String value) {
		this.elevation_Avg = value;
	}

	public void setElevation_End(String value) {
		this.elevation_End = value;
	}

	public void setElevation_Exaggeration(String value) {
		this.elevation_Exaggeration = value;
	}

	public void setElevation_Max(String value) {
		this.elevation_Max = value;
	}

	public void setElevation_Min(String value) {
		this.elevation_Min = value;
	}

	public void setElevation_Start(String value) {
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

	public void setSlope_Avg(String value) {
		this.slope_Avg = value;
	}

	public void setSlope_Max(String value) {
		this.slope_Max = value;
	}

	public void setSlope_Min(String value) {
		this.slope_Min = value;
	}

	public void setSlope_Sum(String value) {
		this.slope_Sum = value;
	}

	public void setSlope_Sum_Down(String value) {
		this.slope_Sum_Down = value;
	}

	public void setSlope_Sum_Up(String value) {
		this.slope_Sum_Up = value;
	}

	public void setTerrainlayergroup_Alias(String value) {
		this.terrainlayergroup_Alias = value;
	}
}
