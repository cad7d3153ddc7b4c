package com.tormerel.core.data;

public enum DomainUsage {
	FILTER;
}
