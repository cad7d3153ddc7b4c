/*
 * Holds the outcome of a 3D measurement over a polygon as string attributes of a
 * MEASURE_3D_POLYGON element. These cover 2D and 3D area and distance, minimum, average and
 * maximum elevation and slope, average exposition, the measurement type and the terrain layer
 * group alias. The class has setters only: Java code fills it, and JAXB reads the fields directly
 * when writing the element, omitting any attribute whose field is null.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code MEASURE_3D_POLYGON} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "measure_3d_polygon_client")
@XmlRootElement(name = "MEASURE_3D_POLYGON")
public class MEASURE_3D_POLYGON_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Areas and distances arrive as preformatted strings, so no numeric check or unit conversion
	 * happens here, and a caller can put any text in them.
	 */
	@XmlAttribute(name = "area_2d")
	protected String area_2D;
	@XmlAttribute(name = "area_3d")
	protected String area_3D;
	@XmlAttribute(name = "distance_2d")
	protected String distance_2D;
	@XmlAttribute(name = "distance_3d")
	protected String distance_3D;
	@XmlAttribute(name = "elevation_avg")
	protected String elevation_Avg;
	@XmlAttribute(name = "elevation_max")
	protected String elevation_Max;
	@XmlAttribute(name = "elevation_min")
	protected String elevation_Min;
	@XmlAttribute(name = "exposition_avg")
	protected String exposition_Avg;
	/**
	 * Measurement type is a plain String here, unlike the Measurement_Type_List used in
	 * MEASUREMENT_TYPE_Client, so any text is accepted.
	 */
	@XmlAttribute(name = "measurement_type")
	protected String measurement_Type;
	@XmlAttribute(name = "slope_avg")
	protected String slope_Avg;
	@XmlAttribute(name = "slope_max")
	protected String slope_Max;
	@XmlAttribute(name = "slope_min")
	protected String slope_Min;
	@XmlAttribute(name = "terrainlayergroup_alias")
	protected String terrainlayergroup_Alias;

	public void setArea_2D(String value) {
		this.area_2D = value;
	}

	public void setArea_3D(String value) {
		this.area_3D = value;
	}

	public void setDistance_2D(String value) {
		this.distance_2D = value;
	}

	public void setDistance_3D(String value) {
		this.distance_3D = value;
	}

	public void setElevation_Avg(String value) {
		this.elevation_Avg = value;
	}

	public void setElevation_Max(String value) {
		this.elevation_Max = value;
	}

	public void setElevation_Min(String value) {
		this.elevation_Min = value;
	}

	public void setExposition_Avg(String value) {
		this.exposition_Avg = value;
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

	public void setTerrainlayergroup_Alias(String value) {
		this.terrainlayergroup_Alias = value;
	}
}
