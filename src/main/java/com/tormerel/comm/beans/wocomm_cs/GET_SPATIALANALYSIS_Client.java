/*
 * Carries a GET_SPATIALANALYSIS request. Task name, layer id and fidset travel as string
 * attributes, while OUTPUT_PARAMETER and PARAMETER entries are repeated child elements. Because
 * propOrder lists output_PARAMETERS first, all OUTPUT_PARAMETER elements come before the PARAMETER
 * elements. Both lists lack setters and are filled through getters that create them on the first
 * call.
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
 * The {@code GET_SPATIALANALYSIS} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "get_spatialanalysis_client", propOrder = {"output_PARAMETERS", "parameters"})
@XmlRootElement(name = "GET_SPATIALANALYSIS")
public class GET_SPATIALANALYSIS_Client extends Request implements Serializable {

	private static final long serialVersionUID = 1L;

	// Passed through as one string, whatever its inner format; nothing here splits or parses it.
	@XmlAttribute(name = "fidset")
	protected String fidset;
	@XmlAttribute(name = "layerid")
	protected String layerid;
	// One OUTPUT_PARAMETER element per entry. An empty or never-requested list writes none.
	@XmlElement(name = "OUTPUT_PARAMETER")
	protected List<OUTPUT_PARAMETER_Client> output_PARAMETERS;
	// Uses PARAMETER_Client like GET_ROUTE_Client, so parameter objects have the same shape in
	// both requests.
	@XmlElement(name = "PARAMETER")
	protected List<PARAMETER_Client> parameters;
	@XmlAttribute(name = "taskname")
	protected String taskname;

	public String getFidset() {
		return fidset;
	}

	public void setFidset(String value) {
		this.fidset = value;
	}

	public String getLayerid() {
		return layerid;
	}

	public void setLayerid(String value) {
		this.layerid = value;
	}

	/**
	 * Returns the live list, created on first use, so callers add to it directly.
	 */
	public List<OUTPUT_PARAMETER_Client> getOUTPUT_PARAMETERS() {
		if (output_PARAMETERS == null) {
			output_PARAMETERS = new ArrayList<>();
		}
		return this.output_PARAMETERS;
	}

	/**
	 * Returns the live list, created on first use, so callers add to it directly.
	 */
	public List<PARAMETER_Client> getPARAMETERS() {
		if (parameters == null) {
			parameters = new ArrayList<>();
		}
		return this.parameters;
	}

	public String getTaskname() {
		return taskname;
	}

	public void setTaskname(String value) {
		this.taskname = value;
	}
}
