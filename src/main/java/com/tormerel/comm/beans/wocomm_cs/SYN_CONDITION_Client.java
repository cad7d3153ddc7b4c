/*
 * Models a SYN_CONDITION: a Boolean_Operator attribute joined with a list of Syn_Filter children.
 * Because the class itself extends Syn_Filter, one condition can sit inside another condition's
 * list, so filters nest to any depth.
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
 * The {@code SYN_CONDITION} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "syn_condition_client", propOrder = {"filters"})
@XmlRootElement(name = "SYN_CONDITION")
public class SYN_CONDITION_Client extends Syn_Filter implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlAttribute(name = "bool")
	protected Boolean_Operator bool;
	// Every entry uses the element name filters whatever its subtype, so the element name alone
	// does not tell which kind of filter an entry is.
	@XmlElement(name = "filters")
	protected List<Syn_Filter> filters;

	public Boolean_Operator getBool() {
		return bool;
	}

	public void setBool(Boolean_Operator value) {
		this.bool = value;
	}

	/**
	 * Returns the live list, created on first use, so callers add to it directly.
	 */
	public List<Syn_Filter> getFilters() {
		// Created lazily, so callers add filters directly; a null field and an empty list both
		// write no filters children.
		if (filters == null) {
			filters = new ArrayList<>();
		}
		return this.filters;
	}
}
