/*
 * Holds a SNAP element whose snap_paths and snap_points attributes are free strings, mapped by
 * JAXB through the fields.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code SNAP} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "snap_client")
@XmlRootElement(name = "SNAP")
public class SNAP_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The wire names are lowercase with underscores while the fields use mixed case; only the
	 * annotation names matter for the XML, and no propOrder lists these fields, so they can be
	 * renamed freely.
	 */
	@XmlAttribute(name = "snap_paths")
	protected String snap_Paths;
	@XmlAttribute(name = "snap_points")
	protected String snap_Points;

	public void setSnap_Paths(String value) {
		this.snap_Paths = value;
	}

	public String getSnap_Points() {
		return snap_Points;
	}

	public void setSnap_Points(String value) {
		this.snap_Points = value;
	}
}
