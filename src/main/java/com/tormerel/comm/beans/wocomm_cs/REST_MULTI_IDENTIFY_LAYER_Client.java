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
 * The {@code REST_MULTI_IDENTIFY_LAYER} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "rest_multi_identify_layer_client", propOrder = {"rest_MULTI_IDENTIFY_FEATURES", "rest_MULTI_LAYER_FEATURES"})
@XmlRootElement(name = "REST_MULTI_IDENTIFY_LAYER")
public class REST_MULTI_IDENTIFY_LAYER_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlAttribute(name = "extcallid")
	protected String extcallid;
	@XmlElement(name = "REST_MULTI_IDENTIFY_FEATURE")
	protected List<REST_MULTI_IDENTIFY_FEATURE_Client> rest_MULTI_IDENTIFY_FEATURES;
	@XmlElement(name = "REST_MULTI_LAYER_FEATURE")
	protected List<REST_MULTI_LAYER_FEATURE_Client> rest_MULTI_LAYER_FEATURES;

	public String getExtcallid() {
		return extcallid;
	}

	public void setExtcallid(String value) {
		this.extcallid = value;
	}

	/**
	 * Returns the live list, created on first use, so callers add to it directly.
	 */
	public List<REST_MULTI_IDENTIFY_FEATURE_Client> getREST_MULTI_IDENTIFY_FEATURES() {
		if (rest_MULTI_IDENTIFY_FEATURES == null) {
			rest_MULTI_IDENTIFY_FEATURES = new ArrayList<>();
		}
		return this.rest_MULTI_IDENTIFY_FEATURES;
	}

	/**
	 * Returns the live list, created on first use, so callers add to it directly.
	 */
	public List<REST_MULTI_LAYER_FEATURE_Client> getREST_MULTI_LAYER_FEATURES() {
		if (rest_MULTI_LAYER_FEATURES == null) {
			rest_MULTI_LAYER_FEATURES = new ArrayList<>();
		}
		return this.rest_MULTI_LAYER_FEATURES;
	}
}
