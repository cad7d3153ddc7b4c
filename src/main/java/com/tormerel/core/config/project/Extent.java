/*
 * JAXB binds an extent element's four required bounds and its optional RowID onto fields by field
 * access. The accessors read and write these unchanged. The bounds are taken as given, with no
 * ordering check between a min value and its max. Without a root-element annotation, the class is
 * bound only as a nested type.
 */
package com.tormerel.core.config.project;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * A rectangular extent of the map (e.g. INITIAL_EXTENT, FULL_EXTENT), in the coordinates of the
 * project's spatial reference.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "extent")
public class Extent extends com.tormerel.core.config.ProjectConfigParameter implements Serializable {

	/**
	 * Serialized-form version; changing it makes instances serialized under the current value fail
	 * to deserialize.
	 */
	private final static long serialVersionUID = 44442L;

	/**
	 * The bounds are primitive doubles, so an absent attribute (required only under schema
	 * validation) leaves 0.0, not null, and a missing bound looks like a real zero.
	 */
	@XmlAttribute(name = "xmin", required = true)
	protected double xmin;
	@XmlAttribute(name = "ymin", required = true)
	protected double ymin;
	@XmlAttribute(name = "xmax", required = true)
	protected double xmax;
	@XmlAttribute(name = "ymax", required = true)
	protected double ymax;
	/**
	 * Boxed Long, so null means the RowID attribute was absent.
	 */
	@XmlAttribute(name = "RowID")
	protected Long rowID;

	public double getXmin() {
		return xmin;
	}

	public void setXmin(double value) {
		this.xmin = value;
	}

	public double getYmin() {
		return ymin;
	}

	public void setYmin(double value) {
		this.ymin = value;
	}

	public double getXmax() {
		return xmax;
	}

	public void setXmax(double value) {
		this.xmax = value;
	}

	public double getYmax() {
		return ymax;
	}

	public void setYmax(double value) {
		this.ymax = value;
	}

	public Long getRowID() {
		return rowID;
	}

	public void setRowID(Long value) {
		this.rowID = value;
	}
}
