/*
 * Carries a GET_ROUTE request: a profile and stop labels as attributes, followed by PARAMETER
 * elements and then a stops geometry, in propOrder sequence. The parameter list has no setter and
 * is filled through its lazily created getter.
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
 * The {@code GET_ROUTE} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "get_route_client", propOrder = {"parameters", "stops"})
@XmlRootElement(name = "GET_ROUTE")
public class GET_ROUTE_Client extends Request implements Serializable {

	private static final long serialVersionUID = 1L;

	// Each entry becomes a separate PARAMETER element. The field stays null until getPARAMETERS
	// first runs.
	@XmlElement(name = "PARAMETER")
	protected List<PARAMETER_Client> parameters;
	@XmlAttribute(name = "profile")
	protected String profile;
	@XmlAttribute(name = "stop_labels")
	protected String stop_Labels;
	// Written after all PARAMETER elements because propOrder lists parameters before stops.
	@XmlElement(name = "stops")
	protected GEOMETRY stops;

	/**
	 * Returns the live list, created on first use, so callers add to it directly.
	 */
	public List<PARAMETER_Client> getPARAMETERS() {
		if (parameters == null) {
			parameters = new ArrayList<>();
		}
		return this.parameters;
	}

	public String getProfile() {
		return profile;
	}

	public void setProfile(String value) {
		this.profile = value;
	}

	public String getStop_Labels() {
		return stop_Labels;
	}

	public void setStop_Labels(String value) {
		this.stop_Labels = value;
	}

	public GEOMETRY getStops() {
		return stops;
	}

	public void setStops(GEOMETRY value) {
		this.stops = value;
	}
}
