/*
 * Kinds of ArcGIS product a connection can point to, each carrying the lowercase label that
 * ConnectionInfo.describe prints as product-type.
 */
package com.tormerel.functions.geoserver.agsrest.aaa.authentication.diagnostics;

public enum ProductType implements Labeled {
	ARCGIS_ONLINE("arcgis-online"),
	ARCGIS_PORTAL("arcgis-portal"),
	ARCGIS_SERVER("arcgis-server"),
	UNKNOWN("unknown");

	private final String label;

	private ProductType(final String label) {
		this.label = label;
	}

	@Override
	public String getLabel() {
		return label;
	}
}
