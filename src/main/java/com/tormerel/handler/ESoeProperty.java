package com.tormerel.handler;

/**
 * The properties of the map server extension that paths may name as "[NAME]"; the extension
 * replaces them with their configured value.
 */
public enum ESoeProperty {
	PLOTLAYOUTPATH
}
