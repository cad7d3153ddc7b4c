package com.tormerel.functions.controller.maptip;

import com.tormerel.functions.impl.querying.GeometryMode;

/**
 * Whether the result geometries of a query may be generalized to the display scale (a coarser
 * geometry requested from the map service).
 */
public enum GeometryGeneralization {

	ENABLED,
	DISABLED;

	public boolean isEnabled() {
		return this == ENABLED;
	}

	/**
	 * @return enabled if the geometry mode allows a generalized geometry
	 */
	public static GeometryGeneralization of(final GeometryMode mode) {
		return mode != null && mode.isGeneralizable() ? ENABLED : DISABLED;
	}
}
