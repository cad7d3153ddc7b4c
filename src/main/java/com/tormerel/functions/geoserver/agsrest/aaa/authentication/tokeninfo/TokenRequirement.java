package com.tormerel.functions.geoserver.agsrest.aaa.authentication.tokeninfo;

/**
 * TokenRequirement.
 */
public enum TokenRequirement {
	ASSUMED_TO_BE_PUBLIC;
}
