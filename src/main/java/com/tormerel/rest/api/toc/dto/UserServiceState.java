/*
 * Per-service entry of the user toc state response, holding the service URL, service name,
 * visibility and a list of layer queries. Fields are named for Gson, and for XML the root element
 * is user with url and params exposed through getters.
 */
package com.tormerel.rest.api.toc.dto;

import com.google.gson.annotations.SerializedName;
import com.tormerel.rest.api.IDtoSerializableAsJson;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "user")
public class UserServiceState implements IDtoSerializableAsJson {

	// **************** VARIABLES ********************
	@SerializedName("url")
	private String url;

	@SerializedName("serviceName")
	private String serviceName;

	@SerializedName("visible")
	private boolean visible;

	/**
	 * Starts as an empty list. getParams returns this same list, and toServiceState appends layer
	 * queries to it directly.
	 */
	@SerializedName("params")
	private List<LayerQuery> params = new ArrayList<>();

	// **************** CONSTRUCTORS ********************
	public UserServiceState() {
	}

	public UserServiceState(String url) {
		this.url = url;
	}

	// **************** PUBLIC METHODS ********************
	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	@XmlElement(name = "url")
	public String getUrl() {
		return url;
	}

	@XmlElement(name = "params")
	public List<LayerQuery> getParams() {
		return params;
	}
}
