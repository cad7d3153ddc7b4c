/*
 * Names the two catalog operations: record search and metainfo lookup.
 */
package com.tormerel.functions.geoserver.csw;

public enum CatalogOperation {
	SEARCH, METAINFO;
}
