/*
 * Describes one search filter: its id and name as attributes, and the ids of the layers it applies
 * to as repeated affected_layer_ids child elements.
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
 * The {@code SEARCH_FILTER} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "search_filter_client", propOrder = {"affected_Layer_Ids"})
@XmlRootElement(name = "SEARCH_FILTER")
public class SEARCH_FILTER_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	// Each string becomes one affected_layer_ids element; JAXB reads this field directly, so a
	// list left null writes no children.
	@XmlElement(name = "affected_layer_ids")
	protected List<String> affected_Layer_Ids;
	@XmlAttribute(name = "filter_id")
	protected String filter_Id;
	@XmlAttribute(name = "filter_name")
	protected String filter_Name;

	/**
	 * Returns the live list, created on first use, so callers add to it directly.
	 */
	public List<String> getAffected_Layer_Ids() {
		// Lazy creation means an instance built without filter layers still hands back an empty,
		// mutable list that callers fill in place.
		if (affected_Layer_Ids == null) {
			affected_Layer_Ids = new ArrayList<>();
		}
		return this.affected_Layer_Ids;
	}

	public void setFilter_Id(String value) {
		this.filter_Id = value;
	}

	public void setFilter_Name(String value) {
		this.filter_Name = value;
	}
}
