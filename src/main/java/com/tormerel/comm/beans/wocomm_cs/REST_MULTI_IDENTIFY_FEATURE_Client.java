/*
 * Stores one REST_MULTI_IDENTIFY_FEATURE as three string attributes, display_value, feature_id and
 * layer_id. It is collected in the REST_MULTI_IDENTIFY_FEATURES list of
 * REST_MULTI_IDENTIFY_LAYER_Client. The ids are kept as text, so no numeric check or conversion
 * happens here.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code REST_MULTI_IDENTIFY_FEATURE} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "rest_multi_identify_feature_client")
@XmlRootElement(name = "REST_MULTI_IDENTIFY_FEATURE")
public class REST_MULTI_IDENTIFY_FEATURE_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlAttribute(name = "display_value")
	protected String display_Value;
	/**
	 * Any string is accepted, including an empty one, while null drops the feature_id attribute
	 * from the output.
	 */
	@XmlAttribute(name = "feature_id")
	protected String feature_Id;
	@XmlAttribute(name = "layer_id")
	protected String layer_Id;

	public String getDisplay_Value() {
		return display_Value;
	}

	public void setDisplay_Value(String value) {
		this.display_Value = value;
	}

	public String getFeature_Id() {
		return feature_Id;
	}

	public void setFeature_Id(String value) {
		this.feature_Id = value;
	}

	public String getLayer_Id() {
		return layer_Id;
	}

	public void setLayer_Id(String value) {
		this.layer_Id = value;
	}
}
