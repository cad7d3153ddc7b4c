package com.tormerel.core.data;

/**
 * What the values of a domain are listed for: a filter (all values) or a value list for entry.
 */
public enum DomainType {
	FILTER, VALUELIST;
}
