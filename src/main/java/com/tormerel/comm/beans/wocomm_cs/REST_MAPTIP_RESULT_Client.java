/*
 * Binds one REST_MAPTIP_RESULT element, which names a layer in the layer_name attribute and holds
 * at most one FEATURE_LOCATIONS child and one MAPTIP_INFO child, written in that order by
 * propOrder. Plain getters and setters hand out and replace the child objects themselves, so
 * changes made through a returned child show up when this element is marshalled.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code REST_MAPTIP_RESULT} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "rest_maptip_result_client", propOrder = {"feature_LOCATIONS", "maptip_INFO"})
@XmlRootElement(name = "REST_MAPTIP_RESULT")
public class REST_MAPTIP_RESULT_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlElement(name = "FEATURE_LOCATIONS")
	protected FEATURE_LOCATIONS_Client feature_LOCATIONS;
	// The only attribute, and null omits it.
	@XmlAttribute(name = "layer_name")
	protected String layer_Name;
	// Null leaves the MAPTIP_INFO element out entirely.
	@XmlElement(name = "MAPTIP_INFO")
	protected MAPTIP_INFO_Client maptip_INFO;

	public FEATURE_LOCATIONS_Client getFEATURE_LOCATIONS() {
		return feature_LOCATIONS;
	}

	public void setFEATURE_LOCATIONS(FEATURE_LOCATIONS_Client value) {
		this.feature_LOCATIONS = value;
	}

	public String getLayer_Name() {
		return layer_Name;
	}

	public void setLayer_Name(String value) {
		this.layer_Name = value;
	}

	public MAPTIP_INFO_Client getMAPTIP_INFO() {
		return maptip_INFO;
	}

	public void setMAPTIP_INFO(MAPTIP_INFO_Client value) {
		this.maptip_INFO = value;
	}
}
