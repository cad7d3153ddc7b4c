/*
 * Models the MAPTIP root as a single MAPTIP_INFO, any number of further entries written as
 * repeated MAPTIP_INFOS elements, an optional RESULTS child, and the jsxid and remove_timeout
 * attributes. JAXB writes the three child elements in propOrder order, so the single MAPTIP_INFO
 * always comes before the MAPTIP_INFOS entries.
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
 * The {@code MAPTIP} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "maptip_client", propOrder = {"maptip_INFO", "maptip_INFOS", "results"})
@XmlRootElement(name = "MAPTIP")
public class MAPTIP_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlAttribute(name = "jsxid")
	protected String jsxid;
	@XmlElement(name = "MAPTIP_INFO")
	protected MAPTIP_INFO_Client maptip_INFO;
	@XmlElement(name = "MAPTIP_INFOS")
	protected List<MAPTIP_INFO_Client> maptip_INFOS;
	@XmlElement(name = "RESULTS")
	protected RESULTS_Client results;
	// Boxed so an absent remove_timeout reads as null and a null value writes no attribute.
	@XmlAttribute(name = "remove_timeout")
	protected Integer remove_Timeout;

	public void setJsxid(String value) {
		this.jsxid = value;
	}

	public MAPTIP_INFO_Client getMAPTIP_INFO() {
		return maptip_INFO;
	}

	public void setMAPTIP_INFO(MAPTIP_INFO_Client value) {
		this.maptip_INFO = value;
	}

	/**
	 * Returns the live list, created on first use, so callers add to it directly.
	 */
	public List<MAPTIP_INFO_Client> getMAPTIP_INFOS() {
		// Before the first call the field is null, which marshals as no MAPTIP_INFOS elements, the
		// same as an empty list.
		if (maptip_INFOS == null) {
			maptip_INFOS = new ArrayList<>();
		}
		return this.maptip_INFOS;
	}

	public void setRESULTS(RESULTS_Client value) {
		this.results = value;
	}

	public void setRemove_Timeout(Integer value) {
		this.remove_Timeout = value;
	}
}
