/*
 * Models the GET_CATALOG_SEARCH request with a search_term attribute and a use_current_extent
 * flag, both bound by JAXB through their fields. The flag has a setter here but no getter. While
 * the flag is left null, JAXB omits the attribute from the marshalled XML rather than writing
 * false.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code GET_CATALOG_SEARCH} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "get_catalog_search_client")
@XmlRootElement(name = "GET_CATALOG_SEARCH")
public class GET_CATALOG_SEARCH_Client extends Request implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlAttribute(name = "search_term")
	protected String search_Term;
	@XmlAttribute(name = "use_current_extent")
	protected Boolean use_Current_Extent;

	public String getSearch_Term() {
		return search_Term;
	}

	public void setSearch_Term(String value) {
		this.search_Term = value;
	}

	public void setUse_Current_Extent(Boolean value) {
		this.use_Current_Extent = value;
	}
}
