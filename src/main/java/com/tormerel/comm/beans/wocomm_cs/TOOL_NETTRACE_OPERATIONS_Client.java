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
 * The {@code TOOL_NETTRACE_OPERATIONS} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tool_nettrace_operations_client", propOrder = {"nettrace_LAYER_BARRIERS", "nettrace_LAYER_STARTS"})
@XmlRootElement(name = "TOOL_NETTRACE_OPERATIONS")
public class TOOL_NETTRACE_OPERATIONS_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlAttribute(name = "analysis_id")
	protected String analysis_Id;
	@XmlElement(name = "NETTRACE_LAYER_BARRIERS")
	protected List<Nettrace_Layer_Flag> nettrace_LAYER_BARRIERS;
	@XmlElement(name = "NETTRACE_LAYER_STARTS")
	protected List<Nettrace_Layer_Flag> nettrace_LAYER_STARTS;

	public String getAnalysis_Id() {
		return analysis_Id;
	}

	public void setAnalysis_Id(String value) {
		this.analysis_Id = value;
	}

	/**
	 * Returns the live list, created on first use, so callers add to it directly.
	 */
	public List<Nettrace_Layer_Flag> getNETTRACE_LAYER_BARRIERS() {
		if (nettrace_LAYER_BARRIERS == null) {
			nettrace_LAYER_BARRIERS = new ArrayList<>();
		}
		return this.nettrace_LAYER_BARRIERS;
	}

	/**
	 * Returns the live list, created on first use, so callers add to it directly.
	 */
	public List<Nettrace_Layer_Flag> getNETTRACE_LAYER_STARTS() {
		if (nettrace_LAYER_STARTS == null) {
			nettrace_LAYER_STARTS = new ArrayList<>();
		}
		return this.nettrace_LAYER_STARTS;
	}
}
