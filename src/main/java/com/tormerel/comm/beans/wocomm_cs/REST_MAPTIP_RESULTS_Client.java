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
 * The {@code REST_MAPTIP_RESULTS} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "rest_maptip_results_client", propOrder = {"rest_MAPTIP_RESULTS"})
@XmlRootElement(name = "REST_MAPTIP_RESULTS")
public class REST_MAPTIP_RESULTS_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlElement(name = "REST_MAPTIP_RESULT")
	protected List<REST_MAPTIP_RESULT_Client> rest_MAPTIP_RESULTS;

	/**
	 * Returns the live list, created on first use, so callers add to it directly.
	 */
	public List<REST_MAPTIP_RESULT_Client> getREST_MAPTIP_RESULTS() {
		if (rest_MAPTIP_RESULTS == null) {
			rest_MAPTIP_RESULTS = new ArrayList<>();
		}
		return this.rest_MAPTIP_RESULTS;
	}
}
