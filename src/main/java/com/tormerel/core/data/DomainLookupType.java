package com.tormerel.core.data;

public enum DomainLookupType {
	ESRI_DOMAIN, WO_LOOKUP, ESRI_SUBTYPE_DOMAIN;
}
