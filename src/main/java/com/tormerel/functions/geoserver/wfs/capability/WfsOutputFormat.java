package com.tormerel.functions.geoserver.wfs.capability;

/**
 * The GetFeature output formats a WFS 2.0.0 server is asked for, with their MIME types.
 */
public enum WfsOutputFormat {

	GML32("application/gml+xml; version=3.2"),
	GML311("text/xml; subtype=gml/3.1.1"),
	GML212("text/xml; subtype=gml/2.1.2");

	private final String mimeType;

	WfsOutputFormat(final String mimeType) {
		this.mimeType = mimeType;
	}

	public String getMimeType() {
		return mimeType;
	}
}
