package com.tormerel.weboffice.webmapapi.dto;

import java.util.Optional;

/**
 * The spatial reference of a web map.
 */
public interface ISpatialReferenceDto {

	/** The well-known id (latestWkid if given, else wkid); none when the web map gives neither. */
	Optional<Integer> getWkId();
}
