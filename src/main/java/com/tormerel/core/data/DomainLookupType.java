package com.tormerel.core.data;

/**
 * The kind of source of a domain: an ESRI coded value domain, an ESRI subtype domain or a lookup table.
 */
public enum DomainLookupType {
	ESRI_DOMAIN, WO_LOOKUP, ESRI_SUBTYPE_DOMAIN;
}
