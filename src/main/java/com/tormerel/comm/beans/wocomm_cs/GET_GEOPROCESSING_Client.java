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
 * The {@code GET_GEOPROCESSING} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "get_geoprocessing_client", propOrder = {"output_PARAMETERS", "parameters"})
@XmlRootElement(name = "GET_GEOPROCESSING")
public class GET_GEOPROCESSING_Client extends Request implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlAttribute(name = "id_tool")
	protected String id_Tool;
	@XmlElement(name = "OUTPUT_PARAMETER")
	protected List<OUTPUT_PARAMETER_Client> output_PARAMETERS;
	@XmlElement(name = "PARAMETER")
	protected List<PARAMETER_Client> parameters;

	public String getId_Tool() {
		return id_Tool;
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
}
