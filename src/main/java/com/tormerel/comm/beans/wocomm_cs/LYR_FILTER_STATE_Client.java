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
 * The {@code LYR_FILTER_STATE} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "lyr_filter_state_client", propOrder = {"filters"})
@XmlRootElement(name = "LYR_FILTER_STATE")
public class LYR_FILTER_STATE_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlElement(name = "filters")
	protected List<Filter_Layer> filters;

	/**
	 * Returns the live list, created on first use, so callers add to it directly.
	 */
	public List<Filter_Layer> getFilters() {
		if (filters == null) {
			filters = new ArrayList<>();
		}
		return this.filters;
	}
}
