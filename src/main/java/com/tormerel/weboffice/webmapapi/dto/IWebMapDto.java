package com.tormerel.weboffice.webmapapi.dto;

/**
 * A web map (the data of a portal item of type Web Map).
 */
public interface IWebMapDto {

	/** The version of the web map specification the JSON follows. */
	String getVersion();

	ISpatialReferenceDto getSpatialReference();

	/** The endpoints of the operational layers. */
	IServiceEndpointsDto getMapServiceEndpoints();

	/** The endpoints of the base map layers. */
	IServiceEndpointsDto getBaseMapEndpoints();
}
