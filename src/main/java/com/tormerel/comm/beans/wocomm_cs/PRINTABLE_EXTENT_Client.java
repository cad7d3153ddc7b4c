package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "printable_extent_client", propOrder = {"centerpoint_SCALES", "geometries"})
@XmlRootElement(name = "PRINTABLE_EXTENT")
public class PRINTABLE_EXTENT_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlElement(name = "CENTERPOINT_SCALE")
	protected List<CENTERPOINT_SCALE_Client> centerpoint_SCALES;
	@XmlElement(name = "GEOMETRY")
	protected List<GEOMETRY> geometries;

	/**
	 * Returns the live list, created on first use, so callers add to it directly.
	 */
	public List<CENTERPOINT_SCALE_Client> getCENTERPOINT_SCALES() {
		if (centerpoint_SCALES == null) {
			centerpoint_SCALES = new ArrayList<>();
		}
		return this.centerpoint_SCALES;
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
}
