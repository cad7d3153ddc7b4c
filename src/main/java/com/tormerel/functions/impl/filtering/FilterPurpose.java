/*
 * Lists the purposes a filter is combined for, each selecting how user filters are joined.
 */
package com.tormerel.functions.impl.filtering;

public enum FilterPurpose {
	FILTERING_ATTRIBUTIVE_QUERY_RESULT,
	FILTERING_SPATIAL_QUERY_RESULT,
	FILTERING_WHEN_EDITING,
	FILTERING_MAP_CONTENT,
	FILTERING_FULL_TEXT_QUERY_RESULT;
}
