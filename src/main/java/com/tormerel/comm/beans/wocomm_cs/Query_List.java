/*
 * Lists searches: QUERY_NAME entries and then QUERY_NODE groups are written as child elements in
 * that propOrder. A category prefix and postfix, a has_categories flag and a query prefix go along
 * as attributes.
 */
package com.tormerel.comm.beans.wocomm_cs;

import com.tormerel.comm.gui5.AGui5Bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Without an XmlRootElement annotation this type is marshalled only as the content of another
 * element.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "query_list", propOrder = {"query_NAMES", "query_NODES"})
public class Query_List extends AGui5Bean implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlAttribute(name = "category_postfix")
	protected String category_Postfix;
	@XmlAttribute(name = "category_prefix")
	protected String category_Prefix;
	@XmlAttribute(name = "has_categories")
	protected Boolean has_Categories;
	// A QUERY_NAME_Client can sit directly in this list or inside a QUERY_NODE_Client's own list
	// of names; the two placements produce different nesting in the XML.
	@XmlElement(name = "QUERY_NAME")
	protected List<QUERY_NAME_Client> query_NAMES;
	@XmlElement(name = "QUERY_NODE")
	protected List<QUERY_NODE_Client> query_NODES;
	@XmlAttribute(name = "query_prefix")
	protected String query_Prefix;

	public void setCategory_Postfix(String value) {
		this.category_Postfix = value;
	}

	public void setCategory_Prefix(String value) {
		this.category_Prefix = value;
	}

	// Only a setter exists for this flag; nothing in this class reads it back.
	public void setHas_Categories(Boolean value) {
		this.has_Categories = value;
	}

	/**
	 * Returns the live list, created on first use, so callers add to it directly.
	 */
	public List<QUERY_NAME_Client> getQUERY_NAMES() {
		// After unmarshalling XML that had no QUERY_NAME element, the field is null, and this
		// check turns that into an empty list.
		if (query_NAMES == null) {
			query_NAMES = new ArrayList<>();
		}
		return this.query_NAMES;
	}

	/**
	 * Returns the live list, created on first use, so callers add to it directly.
	 */
	public List<QUERY_NODE_Client> getQUERY_NODES() {
		if (query_NODES == null) {
			query_NODES = new ArrayList<>();
		}
		return this.query_NODES;
	}

	public void setQuery_Prefix(String value) {
		this.query_Prefix = value;
	}
}
