package com.tormerel.weboffice.webmapapi.dto;

import java.util.List;

/**
 * The service endpoints of the layers of a web map.
 */
public interface IServiceEndpointsDto {

	List<IServiceEndpointDto> endpoints();
}
