package com.tormerel.functions.geoserver.agsrest.aaa.authentication.hosttype;

/**
 * HostType.
 */
public enum HostType {
	PORTAL;
}
