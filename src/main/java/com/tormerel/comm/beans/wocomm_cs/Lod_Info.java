/*
 * Describes one level of detail by id, scale, resolution and the minimum and maximum x and y
 * indexes, all as optional attributes set through setters.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "lod_info")
public class Lod_Info implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Integer and Double wrappers let each attribute stay absent, in which case it is omitted on
	 * output; the setters store values as given, so min and max indexes keep whatever order the
	 * caller supplies.
	 */
	@XmlAttribute(name = "id")
	protected Integer id;
	@XmlAttribute(name = "resolution")
	protected Double resolution;
	/**
	 * scale is an Integer while resolution is a Double; the two are stored separately and neither
	 * is derived from the other here.
	 */
	@XmlAttribute(name = "scale")
	protected Integer scale;
	@XmlAttribute(name = "x_index_max")
	protected Integer x_Index_Max;
	@XmlAttribute(name = "x_index_min")
	protected Integer x_Index_Min;
	@XmlAttribute(name = "y_index_max")
	protected Integer y_Index_Max;
	@XmlAttribute(name = "y_index_min")
	protected Integer y_Index_Min;

	public void setId(Integer value) {
		this.id = value;
	}

	public void setResolution(Double value) {
		this.resolution = value;
	}

	public void setScale(Integer value) {
		this.scale = value;
	}

	public void setX_Index_Max(Integer value) {
		this.x_Index_Max = value;
	}

	public void setX_Index_Min(Integer value) {
		this.x_Index_Min = value;
	}

	public void setY_Index_Max(Integer value) {
		this.y_Index_Max = value;
	}

	public void setY_Index_Min(Integer value) {
		this.y_Index_Min = value;
	}
}
