package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code UNITS} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "units_client", propOrder = {"angle_Units", "area_Units", "length_Units"})
@XmlRootElement(name = "UNITS")
public class UNITS_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlElement(name = "angle_units")
	protected List<String> angle_Units;
	@XmlElement(name = "area_units")
	protected List<String> area_Units;
	@XmlElement(name = "length_units")
	protected List<String> length_Units;

	/**
	 * Returns the live list, created on first use, so callers add to it directly.
	 */
	public List<String> getAngle_Units() {
		if (angle_Units == null) {
			angle_Units = new ArrayList<>();
		}
		return this.angle_Units;
	}

	/**
	 * Returns the live list, created on first use, so callers add to it directly.
	 */
	public List<String> getArea_Units() {
		if (area_Units == null) {
			area_Units = new ArrayList<>();
		}
		return this.area_Units;
	}

	/**
	 * Returns the live list, created on first use, so callers add to it directly.
	 */
	public List<String> getLength_Units() {
		if (length_Units == null) {
			length_Units = new ArrayList<>();
		}
		return this.length_Units;
	}
}
