/*
 * Carries a GET_STATISTICS request: an aggregation function and a select string as attributes,
 * plus any number of STAT_FILTER child elements kept in a lazily created list.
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
 * The {@code GET_STATISTICS} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "get_statistics_client", propOrder = {"stat_FILTERS"})
@XmlRootElement(name = "GET_STATISTICS")
public class GET_STATISTICS_Client extends Request implements Serializable {

	private static final long serialVersionUID = 1L;

	// Typed as Aggregation_Function rather than a raw string. Null omits the attribute, and the
	// getter returns that null.
	@XmlAttribute(name = "function")
	protected Aggregation_Function function;
	// Filled only through getSTAT_FILTERS, as no setter exists. Each entry becomes one STAT_FILTER
	// element.
	@XmlElement(name = "STAT_FILTER")
	protected List<STAT_FILTER_Client> stat_FILTERS;
	// Free text, stored unchecked.
	@XmlAttribute(name = "select")
	protected String select;

	public Aggregation_Function getFunction() {
		return function;
	}

	public void setFunction(Aggregation_Function value) {
		this.function = value;
	}

	/**
	 * Returns the live list, created on first use, so callers add to it directly.
	 */
	public List<STAT_FILTER_Client> getSTAT_FILTERS() {
		if (stat_FILTERS == null) {
			stat_FILTERS = new ArrayList<>();
		}
		return this.stat_FILTERS;
	}

	public String getSelect() {
		return select;
	}

	public void setSelect(String value) {
		this.select = value;
	}
}
