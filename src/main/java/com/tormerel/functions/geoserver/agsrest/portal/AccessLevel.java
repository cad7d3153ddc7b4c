package com.tormerel.functions.geoserver.agsrest.portal;

/**
 * AccessLevel.
 */
public enum AccessLevel {
	PRIVATE,
	SHARED;
}
