package com.tormerel.util.version;

/**
 * The result of comparing one version with another: this version is less than, equal to or
 * greater than the other.
 */
public enum EVersionComparison {
	LESS_THAN,
	EQUAL,
	GREATER_THAN
}
