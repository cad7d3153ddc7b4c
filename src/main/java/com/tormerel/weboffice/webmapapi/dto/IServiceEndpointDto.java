package com.tormerel.weboffice.webmapapi.dto;

import com.tormerel.weboffice.webmapapi.type.EEndpointType;

import java.util.Optional;

/**
 * An operational layer of a web map, seen as the service endpoint it points to.
 */
public interface IServiceEndpointDto {

	/** The id of the operational layer. */
	String getId();

	String getTitle();

	EEndpointType getEndpointType();

	/** The service URL; none for layers without one (e.g. OpenStreetMap). */
	Optional<String> getUrl();
}
