package com.tormerel.functions.geoserver.agsrest.aaa.authentication.token;

/**
 * TokenRequirement.
 */
public enum TokenRequirement {
	ASSUMED_TO_BE_PUBLIC,
	ASSUMED_TO_REQUIRE_TOKEN,
	KNOWN_TO_BE_PUBLIC,
	KNOWN_TO_REQUIRE_TOKEN;
}
