/*
 * Enum with a single constant, SERVICE.
 */
package com.tormerel.functions.geoserver;

public enum ServiceType {

	SERVICE

}
