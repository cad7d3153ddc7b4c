package com.tormerel.weboffice.webmap2project.dto;

/**
 * The spatial reference (EPSG code) of a map service of a web map, as read from the service.
 */
public class ServiceSpatialReferenceDto {

	private final String url;
	private final int epsgCode;

	public ServiceSpatialReferenceDto(String url, int epsgCode) {
		this.url = url;
		this.epsgCode = epsgCode;
	}

	public String getUrl() {
		return url;
	}

	public int getEpsgCode() {
		return epsgCode;
	}
}
