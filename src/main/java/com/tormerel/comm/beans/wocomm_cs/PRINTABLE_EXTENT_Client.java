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
 * The {@code PRINTABLE_EXTENT} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "printable_extent_client", propOrder = {"centerpoint_SCALES", "extent", "geometries"})
@XmlRootElement(name = "PRINTABLE_EXTENT")
public class PRINTABLE_EXTENT_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlElement(name = "CENTERPOINT_SCALE")
	protected List<CENTERPOINT_SCALE_Client> centerpoint_SCALES;
	@XmlElement(name = "EXTENT")
	protected Extent extent;
	@XmlElement(name = "GEOMETRY")
	protected List<GEOMETRY> geometries;
	@XmlAttribute(name = "max_pages")
	protected Integer max_Pages;

	/**
	 * Returns the live list, created on first use, so callers add to it directly.
	 */
	public List<CENTERPOINT_SCALE_Client> getCENTERPOINT_SCALES() {
		if (centerpoint_SCALES == null) {
			centerpoint_SCALES = new ArrayList<>();
		}
		return this.centerpoint_SCALES;
	}

	public void setEXTENT(Extent value) {
		this.extent = value;
	}

	/**
	 * Returns the live list, created on first use, so callers add to it directly.
	 */
	public List<GEOMETRY> getGEOMETRIES() {
		if (geometries == null) {
			geometries = new ArrayList<>();
		}
		return this.geometries;
	}

	public void setMax_Pages(Integer value) {
		this.max_Pages = value;
	}

	public void setMax_Pages(String value) {
		this.max_Pages = value == null ? null : Integer.valueOf(value);
	}
}
