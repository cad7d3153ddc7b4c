/*
 * Binds the GEOOFFICE_UPLOAD_DATA root element, which groups geodata into complete and incomplete
 * entries and carries four Double bounds: xmin, xmax, ymin and ymax. The getters create the two
 * lists on demand. They are written as repeated COMPLETE_GEODATA elements followed by
 * INCOMPLETE_GEODATA elements, in the order fixed by propOrder, while the bounds are XML
 * attributes set through setters.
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
 * The {@code GEOOFFICE_UPLOAD_DATA} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "geooffice_upload_data_client", propOrder = {"complete_GEODATAS", "incomplete_GEODATAS"})
@XmlRootElement(name = "GEOOFFICE_UPLOAD_DATA")
public class GEOOFFICE_UPLOAD_DATA_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	// Null until first requested; JAXB emits one COMPLETE_GEODATA element per entry, in list
	// order, and none when the list is null or empty.
	@XmlElement(name = "COMPLETE_GEODATA")
	protected List<COMPLETE_GEODATA_Client> complete_GEODATAS;
	@XmlElement(name = "INCOMPLETE_GEODATA")
	protected List<INCOMPLETE_GEODATA_Client> incomplete_GEODATAS;
	// Boxed, like the other three bounds, so a bound never set is left out of the XML rather than
	// written as 0.0.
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
	public List<COMPLETE_GEODATA_Client> getCOMPLETE_GEODATAS() {
		if (complete_GEODATAS == null) {
			complete_GEODATAS = new ArrayList<>();
		}
		return this.complete_GEODATAS;
	}

	/**
	 * Returns the live list, created on first use, so callers add to it directly.
	 */
	public List<INCOMPLETE_GEODATA_Client> getINCOMPLETE_GEODATAS() {
		if (incomplete_GEODATAS == null) {
			incomplete_GEODATAS = new ArrayList<>();
		}
		return this.incomplete_GEODATAS;
	}

	public void setXmax(Double value) {
		this.xmax = value;
	}

	public void setXmin(Double value) {
		this.xmin = value;
	}

	public void setYmax(Double value) {
		this.ymax = value;
	}

	public void setYmin(Double value) {
		this.ymin = value;
	}
}
