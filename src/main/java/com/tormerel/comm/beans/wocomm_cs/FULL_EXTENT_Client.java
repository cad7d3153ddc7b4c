/*
 * Gives the full extent bounds as xmin, xmax, ymin and ymax attributes plus an enforce flag, in a
 * FULL_EXTENT element that can be a document root. Bounds stay null when absent, while
 * isEnforce_Full_Extent turns an absent flag into false.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code FULL_EXTENT} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "full_extent_client")
@XmlRootElement(name = "FULL_EXTENT")
public class FULL_EXTENT_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlAttribute(name = "enforce_full_extent")
	protected Boolean enforce_Full_Extent;
	/**
	 * A boxed Double, so a missing bound is null, not 0.0. Nothing here checks that xmin is below
	 * xmax.
	 */
	@XmlAttribute(name = "xmax")
	protected Double xmax;
	@XmlAttribute(name = "xmin")
	protected Double xmin;
	@XmlAttribute(name = "ymax")
	protected Double ymax;
	@XmlAttribute(name = "ymin")
	protected Double ymin;

	/**
	 * An absent value reads as false.
	 */
	public boolean isEnforce_Full_Extent() {
		// The null test must come first, because unboxing null throws NullPointerException.
		return enforce_Full_Extent != null && enforce_Full_Extent;
	}

	public void setEnforce_Full_Extent(Boolean value) {
		this.enforce_Full_Extent = value;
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
