package com.tormerel.functions.geoserver.agsrest.endpoints;

/**
 * The path segments of the ArcGIS REST API below the server (instance) URL, e.g.
 * "https://host/arcgis" + "/rest/services/" + "Folder/Name/MapServer".
 */
public enum RestServicePath {
	REST("/rest/"),
	REST_SERVICES("/rest/services/"),
	REST_SERVICES_WITHOUT_SLASHES("rest/services");

	private final String value;

	RestServicePath(String value) {
		this.value = value;
	}

	/**
	 * The segment as it appears in a URL.
	 */
	public String value() {
		return value;
	}

	/**
	 * The segment to append to a server URL.
	 */
	public String path() {
		return value;
	}
}
