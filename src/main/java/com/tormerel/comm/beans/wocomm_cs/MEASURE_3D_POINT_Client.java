/*
 * Carries the results of a 3D measurement at a single point as string attributes of a
 * MEASURE_3D_POINT element: the dsm_elevation_avg and elevation_avg values, average exposition and
 * slope, and the terrain layer group alias. All values are already formatted text, so units and
 * rounding are fixed by whoever calls the setters.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code MEASURE_3D_POINT} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "measure_3d_point_client")
@XmlRootElement(name = "MEASURE_3D_POINT")
public class MEASURE_3D_POINT_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Every value is a String, so JAXB writes it verbatim and a null leaves the attribute out.
	 */
	@XmlAttribute(name = "dsm_elevation_avg")
	protected String dsm_Elevation_Avg;
	@XmlAttribute(name = "elevation_avg")
	protected String elevation_Avg;
	@XmlAttribute(name = "exposition_avg")
	protected String exposition_Avg;
	@XmlAttribute(name = "slope_avg")
	protected String slope_Avg;
	@XmlAttribute(name = "terrainlayergroup_alias")
	protected String terrainlayergroup_Alias;

	public void setDsm_Elevation_Avg(String value) {
		this.dsm_Elevation_Avg = value;
	}

	public String getElevation_Avg() {
		return elevation_Avg;
	}

	public void setElevation_Avg(String value) {
		this.elevation_Avg = value;
	}

	public void setExposition_Avg(String value) {
		this.exposition_Avg = value;
	}

	public void setSlope_Avg(String value) {
		this.slope_Avg = value;
	}

	public void setTerrainlayergroup_Alias(String value) {
		this.terrainlayergroup_Alias = value;
	}
}
