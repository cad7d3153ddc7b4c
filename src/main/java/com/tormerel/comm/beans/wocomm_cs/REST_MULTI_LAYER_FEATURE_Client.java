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
 * The {@code REST_MULTI_LAYER_FEATURE} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "rest_multi_layer_feature_client", propOrder = {"attributes"})
@XmlRootElement(name = "REST_MULTI_LAYER_FEATURE")
public class REST_MULTI_LAYER_FEATURE_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlElement(name = "attributes")
	protected List<Resultset_Attribute> attributes;

	/**
	 * Returns the live list, created on first use, so callers add to it directly.
	 */
	public List<Resultset_Attribute> getAttributes() {
		if (attributes == null) {
			attributes = new ArrayList<>();
		}
		return this.attributes;
	}
}
