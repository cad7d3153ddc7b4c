/*
 * Binds a TOF_ELEMENT record with jsx-prefixed attributes for id, text, tooltip, and checked, open
 * and visibility state, plus syn_ settings. Child elements follow propOrder: affected_layer_ids
 * strings, then jsximg, then Tof_Param entries, then nested TOF_ELEMENT records. The elements thus
 * form a tree that JAXB walks recursively. getJsxid is the only scalar getter, and the three lists
 * are filled through their live getters.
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
 * The {@code TOF_ELEMENT} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tof_element", propOrder = {"affected_Layer_Ids", "jsximg", "params", "records"})
@XmlRootElement(name = "TOF_ELEMENT")
public class TOF_ELEMENT implements Serializable {

	private static final long serialVersionUID = 1L;

	// Each id becomes a separate affected_layer_ids element; the ids are not checked against any
	// layer here.
	@XmlElement(name = "affected_layer_ids")
	protected List<String> affected_Layer_Ids;
	@XmlAttribute(name = "init_expanded")
	protected Boolean init_Expanded;
	// jsxchecked, jsxopen and jsxvisibility are free Strings, so no set of allowed values is
	// enforced before marshalling.
	@XmlAttribute(name = "jsxchecked")
	protected String jsxchecked;
	@XmlAttribute(name = "jsxid")
	protected String jsxid;
	// Object-typed, so the runtime class decides the XML form and must be known to the JAXB
	// context for marshalling to succeed.
	@XmlElement(name = "jsximg")
	protected Object jsximg;
	@XmlAttribute(name = "jsxopen")
	protected String jsxopen;
	@XmlAttribute(name = "jsxtext")
	protected String jsxtext;
	@XmlAttribute(name = "jsxtip")
	protected String jsxtip;
	@XmlAttribute(name = "jsxvisibility")
	protected String jsxvisibility;
	@XmlElement(name = "params")
	protected List<Tof_Param> params;
	// A recursive child list; each nested record marshals its own lists in the same propOrder
	// sequence.
	@XmlElement(name = "records")
	protected List<TOF_ELEMENT> records;
	// A single String attribute, unlike affected_layer_ids, which is a list of elements.
	@XmlAttribute(name = "syn_affected_queries")
	protected String syn_Affected_Queries;
	@XmlAttribute(name = "syn_type")
	protected String syn_Type;

	/**
	 * Returns the live list, created on first use, so callers add to it directly.
	 */
	public List<String> getAffected_Layer_Ids() {
		if (affected_Layer_Ids == null) {
			affected_Layer_Ids = new ArrayList<>();
		}
		return this.affected_Layer_Ids;
	}

	public void setInit_Expanded(Boolean value) {
		this.init_Expanded = value;
	}

	public void setJsxchecked(String value) {
		this.jsxchecked = value;
	}

	public String getJsxid() {
		return jsxid;
	}

	public void setJsxid(String value) {
		this.jsxid = value;
	}

	public void setJsximg(Object value) {
		this.jsximg = value;
	}

	public void setJsxopen(String value) {
		this.jsxopen = value;
	}

	public void setJsxtext(String value) {
		this.jsxtext = value;
	}

	public void setJsxtip(String value) {
		this.jsxtip = value;
	}

	public void setJsxvisibility(String value) {
		this.jsxvisibility = value;
	}

	/**
	 * Returns the live list, created on first use, so callers add to it directly.
	 */
	public List<Tof_Param> getParams() {
		if (params == null) {
			params = new ArrayList<>();
		}
		return this.params;
	}

	/**
	 * Returns the live list, created on first use, so callers add to it directly.
	 */
	public List<TOF_ELEMENT> getRecords() {
		if (records == null) {
			records = new ArrayList<>();
		}
		return this.records;
	}

	public void setSyn_Affected_Queries(String value) {
		this.syn_Affected_Queries = value;
	}

	public void setSyn_Type(String value) {
		this.syn_Type = value;
	}
}
