/*
 * Bundles a list of QUERYLAYER_GEODATA children with a bounding box given as xmin, xmax, ymin and
 * ymax attributes. The list is reached only through its lazily created getter. The four bounds
 * have plain getters and setters that return null when unset.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code COMPLETE_GEODATA} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "complete_geodata_client", propOrder = {"querylayer_GEODATAS"})
@XmlRootElement(name = "COMPLETE_GEODATA")
public class COMPLETE_GEODATA_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	// This is the only child element. Each list entry becomes one QUERYLAYER_GEODATA element, and
	// an empty list writes none.
	@XmlElement(name = "QUERYLAYER_GEODATA")
	protected List<QUERYLAYER_GEODATA_Client> querylayer_GEODATAS;
	// The bounds are stored independently. Nothing here requires xmin ≤ xmax or ymin ≤ ymax, so an
	// inverted box passes through unchanged.
	@XmlAttribute(name = "xmax")
	protected Double xmax;
	@XmlAttribute(name = "xmin")
	protected Double xmin;
	@XmlAttribute(name = "ymax")
	protected Double ymax;
	@XmlAttribute(name = "ymin")
	protected Double ymin;

	/**
	 * Returns the live list, created on first use, so callers add to it directly.
	 */
	public List<QUERYLAYER_GEODATA_Client> getQUERYLAYER_GEODATAS() {
		if (querylayer_GEODATAS == null) {
			querylayer_GEODATAS = new ArrayList<>();
		}
		return this.querylayer_GEODATAS;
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
