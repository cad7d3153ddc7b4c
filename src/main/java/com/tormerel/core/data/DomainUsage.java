package com.tormerel.core.data;

/**
 * See {@link DomainType}.
 */
public enum DomainUsage {
	FILTER, VALUELIST;
}
