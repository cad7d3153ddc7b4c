/*
 * Two sort directions, ascending and descending, as enum constants.
 */
package com.tormerel.functions.geoserver.agsrest.map.featurequery;

public enum SortOrder {
	ASC, DESC;
}
