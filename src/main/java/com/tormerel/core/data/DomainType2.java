package com.tormerel.core.data;

/**
 * See {@link DomainType}.
 */
public enum DomainType2 {
	FILTER, VALUELIST;
}
