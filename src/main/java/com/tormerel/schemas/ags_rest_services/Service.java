package com.tormerel.schemas.ags_rest_services;

import java.io.Serializable;

/**
 * One entry of the "services" array of an ArcGIS REST services directory answer
 * (e.g. {"name": "Folder/Roads", "type": "MapServer"}).
 */
public class Service implements Serializable {

	private static final long serialVersionUID = 1L;

	protected String name;
	protected String type;
	protected String url;

	public String getName() {
		return name;
	}

	public void setName(String value) {
		this.name = value;
	}

	public String getType() {
		return type;
	}

	public void setType(String value) {
		this.type = value;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String value) {
		this.url = value;
	}
}
