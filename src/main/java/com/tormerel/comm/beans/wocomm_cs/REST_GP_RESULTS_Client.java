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
 * The {@code REST_GP_RESULTS} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "rest_gp_results_client", propOrder = {"rest_GP_RESULTS"})
@XmlRootElement(name = "REST_GP_RESULTS")
public class REST_GP_RESULTS_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlElement(name = "REST_GP_RESULT")
	protected List<REST_GP_RESULT_Client> rest_GP_RESULTS;

	/**
	 * Returns the live list, created on first use, so callers add to it directly.
	 */
	public List<REST_GP_RESULT_Client> getREST_GP_RESULTS() {
		if (rest_GP_RESULTS == null) {
			rest_GP_RESULTS = new ArrayList<>();
		}
		return this.rest_GP_RESULTS;
	}
}
