/*
 * Enumerates three service kinds, NONE, ESRI and WEBOFFICE, with no extra data.
 */
package com.tormerel.functions.impl.filtering.user.filter.time;

public enum ServiceKind {
	NONE,
	ESRI,
	WEBOFFICE;
}
