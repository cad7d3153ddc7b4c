package com.tormerel.core.data;

public enum DomainType2 {
	FILTER, VALUELIST;
}
