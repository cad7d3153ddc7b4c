package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code SEARCH_FILTERS} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "search_filters_client", propOrder = {"search_FILTERS"})
@XmlRootElement(name = "SEARCH_FILTERS")
public class SEARCH_FILTERS_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlElement(name = "SEARCH_FILTER")
	protected List<SEARCH_FILTER_Client> search_FILTERS;

	/**
	 * Returns the live list, created on first use, so callers add to it directly.
	 */
	public List<SEARCH_FILTER_Client> getSEARCH_FILTERS() {
		if (search_FILTERS == null) {
			search_FILTERS = new ArrayList<>();
		}
		return this.search_FILTERS;
	}
}
