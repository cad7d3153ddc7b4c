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
 * The {@code REST_MULTI_IDENTIFY_RESULT} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "rest_multi_identify_result_client", propOrder = {"rest_MULTI_IDENTIFY_LAYERS"})
@XmlRootElement(name = "REST_MULTI_IDENTIFY_RESULT")
public class REST_MULTI_IDENTIFY_RESULT_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlElement(name = "REST_MULTI_IDENTIFY_LAYER")
	protected List<REST_MULTI_IDENTIFY_LAYER_Client> rest_MULTI_IDENTIFY_LAYERS;

	/**
	 * Returns the live list, created on first use, so callers add to it directly.
	 */
	public List<REST_MULTI_IDENTIFY_LAYER_Client> getREST_MULTI_IDENTIFY_LAYERS() {
		if (rest_MULTI_IDENTIFY_LAYERS == null) {
			rest_MULTI_IDENTIFY_LAYERS = new ArrayList<>();
		}
		return this.rest_MULTI_IDENTIFY_LAYERS;
	}
}
